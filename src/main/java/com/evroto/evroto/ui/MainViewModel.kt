/*
 * Gives the UI account and VPN actions as LiveData. Sign-up and buying or extending a subscription
 * run on an IO coroutine scope. Each returns LiveData that starts as Loading and later gets one
 * Success or Error. A response counts as a success only when its version flag passes verValid.
 * Other actions go straight to the repository that SecureApp supplies, so the Application must be
 * a SecureApp or construction fails.
 */
package com.evroto.evroto.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.evroto.evroto.R
import com.evroto.evroto.REST.items.BuyResponse
import com.evroto.evroto.REST.items.RegResponse
import com.evroto.evroto.REST.items.Ver
import com.evroto.evroto.SecureApp
import com.evroto.evroto.SharedHelper
import com.evroto.evroto.repository.entity.AuthData
import com.evroto.evroto.repository.entity.Resource
import com.evroto.evroto.repository.entity.VpnUserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import util.IDUtil

class MainViewModel(val app : Application) : AndroidViewModel(app) {

    /**
     * With a SupervisorJob, one failed launch does not cancel the other coroutines in this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private val repository = (app as SecureApp).repository
    private val apiHelper = (app as SecureApp).apiHelper

    fun signUp(email: String, pass: String): LiveData<Resource<RegResponse>> {
        // Observers see Loading (progress 0) right away, before the request has finished.
        val result = MutableLiveData<Resource<RegResponse>>(Resource.Loading())
        scope.launch {
            // Any exception, including a null response, becomes the same generic api_error; the
            // original cause is dropped.
            val value = try {
                val response = apiHelper.signUp(email, pass, IDUtil.getDeviceId(app))
                if (verValid(response.version)) {
                    Resource.Success(response)
                } else {
                    Resource.Error(RuntimeException(app.getString(R.string.app_is_outdated)))
                }
            } catch (ex: Exception) {
                Resource.Error(
                    RuntimeException(
                        app.getString(R.string.api_error)
                    )
                )
            }

            // postValue is required here because the coroutine runs on an IO thread, where
            // setValue would throw.
            result.postValue(value)
        }
        return result
    }

    fun signIn(name: String, pass: String): LiveData<Resource<AuthData>> {
        return repository.init(name, pass)
    }

    fun initWithCache(): LiveData<Boolean> {
        return repository.initWithCache()
    }

    fun update() {
        repository.update()
    }

    fun onConnected() {
        repository.dummyRequest()
    }

    fun signOut() {
        // Only the stored password is cleared; the last user name stays, and the favorite VPNs are
        // reset to an empty set.
        SharedHelper.setLastUserPass("")
        SharedHelper.setFavoriteVpn(LinkedHashSet())
        repository.clear()
    }

    fun buySubscription(): LiveData<Resource<BuyResponse>> {
        val userName: String = SharedHelper.getLastUserName()
        val userPass: String = SharedHelper.getLastUserPass()
        // An empty VPN user is the only thing that separates buying from extendSubscription's
        // call.
        return buyOrExtendSubscription(userName, userPass, "")
    }

    fun extendSubscription(): LiveData<Resource<BuyResponse>> {
        val userName: String = SharedHelper.getLastUserName()
        val userPass: String = SharedHelper.getLastUserPass()
        // Extending targets the last stored VPN user, together with the saved account credentials.
        val vpnUser: String = SharedHelper.getLastVpnUser()
        return buyOrExtendSubscription(userName, userPass, vpnUser)
    }

    private fun buyOrExtendSubscription(
        userName: String,
        userPass: String,
        vpnUser: String
    ): LiveData<Resource<BuyResponse>> {
        // Same flow as signUp: Loading first, then one posted Success, outdated-app Error or
        // generic api_error.
        val resource = MutableLiveData<Resource<BuyResponse>>(Resource.Loading())
        scope.launch {
            val value = try {
                val response = apiHelper.subscribe(userName, userPass, vpnUser)
                if (verValid(response.version)) {
                    Resource.Success(response)
                } else {
                    Resource.Error(RuntimeException(app.getString(R.string.app_is_outdated)))
                }
            } catch (ex: Exception) {
                Resource.Error(RuntimeException(app.getString(R.string.api_error)))
            }

            resource.postValue(value)
        }
        return resource
    }

    private fun verValid(version: Ver): Boolean {
        // Passes only when the content is "true" in any case, so "TRUE" is valid while "false" or
        // "1" marks the app as outdated.
        return version.content.equals("true", ignoreCase = true)
    }

    fun onVpnUser(user: String, pass: String) {
        repository.setCurrentVpnUser(user, pass)
    }

    fun onUseUdpAndHttps(useUdp: Boolean, useHttps: Boolean) {
        repository.setUseUdpAndHttps(useUdp, useHttps)
    }

    /**
     * Each read asks the repository again; nothing is cached in this view model.
     */
    val vpnUserData: LiveData<VpnUserData>
        get() = repository.getVpnUserData()
}
