/*
 * Keeps the current server configuration and derives from it the data for the chosen VPN user,
 * published through a LiveData. init logs in through ApiHelper.setup, update refreshes with the
 * saved credentials, and initWithCache restores the configuration last stored as JSON. Each path
 * that sets config then calls updateCurrentVpnUserData, which picks the file, certificate, key and
 * server entries matching the saved VPN user and filters servers by the UDP and HTTPS-imitation
 * settings. Network work runs on an IO scope whose SupervisorJob keeps one failed launch from
 * cancelling the others.
 */
package com.evroto.evroto.repository

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.evroto.evroto.R
import com.evroto.evroto.REST.ApiHelper
import com.evroto.evroto.REST.items.ConfigItem
import com.evroto.evroto.REST.items.Ver
import com.evroto.evroto.REST.items.Vpn
import com.evroto.evroto.SharedHelper.getIsUserAtFirst
import com.evroto.evroto.SharedHelper.getLastConfig
import com.evroto.evroto.SharedHelper.getLastUserName
import com.evroto.evroto.SharedHelper.getLastUserPass
import com.evroto.evroto.SharedHelper.getLastVpnUser
import com.evroto.evroto.SharedHelper.isUseHTTPSImitation
import com.evroto.evroto.SharedHelper.isUseUDP
import com.evroto.evroto.SharedHelper.removeLastCheckedItem
import com.evroto.evroto.SharedHelper.setIsSettingsChanged
import com.evroto.evroto.SharedHelper.setIsUseHTTPSImitation
import com.evroto.evroto.SharedHelper.setIsUseUDP
import com.evroto.evroto.SharedHelper.setIsUserAtFirst
import com.evroto.evroto.SharedHelper.setLastConfig
import com.evroto.evroto.SharedHelper.setLastUpdateTime
import com.evroto.evroto.SharedHelper.setLastUserName
import com.evroto.evroto.SharedHelper.setLastUserPass
import com.evroto.evroto.SharedHelper.setLastVpnPass
import com.evroto.evroto.SharedHelper.setLastVpnUser
import com.evroto.evroto.repository.entity.AuthData
import com.evroto.evroto.repository.entity.Resource
import com.evroto.evroto.repository.entity.VpnUserData
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class Repository(val app: Application, val apiHelper: ApiHelper) {

	private val job = SupervisorJob()
	/**
	 * clear cancels only the children of this job, so the scope can still launch work afterwards.
	 */
	private val scope = CoroutineScope(Dispatchers.IO + job)
	private val mutableVpnUserData = MutableLiveData<VpnUserData>()
	/**
	 * Last accepted configuration; null until init, update or initWithCache sets it, and again
	 * after clear.
	 */
	private var config: ConfigItem? = null
	/**
	 * Volatile so a reset made on an IO thread is seen by the next caller of update on another
	 * thread.
	 */
	@Volatile
	private var isUpdating = false


	/**
	 * Returns a LiveData that starts as Loading and later receives one result. An outdated version
	 * caches nothing; a nosub reply saves the credentials but not the config; otherwise config,
	 * credentials and VPN user data are all refreshed. Any exception becomes a check-credentials
	 * error.
	 */
	fun init(name: String, pass: String): LiveData<Resource<AuthData>> {
		val result = MutableLiveData<Resource<AuthData>>(Resource.Loading())
		scope.launch {
			val resource = try {
				val config = apiHelper.setup(name, pass)

				if (!verValid(config.version)) {
					Resource.Error(RuntimeException(app.getString(R.string.app_is_outdated)))
				} else if (config.error?.equals("nosub", true) == true) {
					cacheUser(name, pass)
					Resource.Error(NosubException())
				} else {
					// Must be set before updateCurrentVpnUserData, which reads this field.
					this@Repository.config = config
					cacheConfig(config)
					cacheUser(name, pass)
					updateCurrentVpnUserData()
					Resource.Success(AuthData(
						success = authSuccess(config),
						files = config.file)
					)
				}
			} catch (e: Exception) {
				Resource.Error(RuntimeException(app.getString(R.string.check_credentials)))
			}

			// Runs on every outcome, errors included, so the update time is written even when
			// login fails.
			checktime()

			result.postValue(resource)
		}

		return result
	}


	/**
	 * Emits true at once if a config is already in memory; otherwise it tries the JSON cache and
	 * emits whether that yielded a config, without contacting the server.
	 */
	fun initWithCache(): LiveData<Boolean> =
		liveData(Dispatchers.IO) {
			with(config) {
				if (this != null) {
					emit(true)
					return@liveData
				}
			}

			val cached = restoreFromCache()
			cached?.let {
				config = cached
				updateCurrentVpnUserData()
			}

			emit(cached != null)
		}

	fun update() {
		// A call made while a refresh is still running is ignored, not queued.
		if (isUpdating) return
		isUpdating = true

		scope.launch {
			val lastUserName = getLastUserName()
			val lastUserPass = getLastUserPass()

			try {
				val newConfig = apiHelper.setup(lastUserName, lastUserPass)
				// A reply with an invalid version is dropped, keeping the previous config and
				// leaving the update time unchanged.
				if (verValid(newConfig.version)) {
					config = newConfig

					cacheConfig(newConfig)
					updateCurrentVpnUserData()
					checktime()
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

			// Reached after both success and a caught failure, so the next update can run.
			isUpdating = false
		}
	}

	fun dummyRequest() {
		scope.launch {
			try {
				apiHelper.dummy()
			} catch (e: Exception) { }
		}
	}


	/**
	 * Cancels running launches, forgets the config and VPN user data and overwrites the cached
	 * config; the saved credentials stay.
	 */
	fun clear() = with(scope.coroutineContext) {
		cancelChildren()
		config = null
		mutableVpnUserData.value = null
		setLastConfig("")
	}


	/**
	 * Saves the chosen VPN user, marks settings as changed and rebuilds the published data for
	 * that user.
	 */
	fun setCurrentVpnUser(user: String, pass: String) {
		setLastVpnUser(user)
		setLastVpnPass(pass)
		setIsSettingsChanged(true)
		updateCurrentVpnUserData()
	}


	/**
	 * Publishes nothing when no VPN user is saved, no config is loaded, or the config text, file,
	 * certificate, key or server list is missing for that user; the previous value then stays.
	 * singleFile is true only when exactly one file is listed.
	 */
	private fun updateCurrentVpnUserData() {
		val vpnUser = getLastVpnUser()

		config?.also {
			if (vpnUser.isNotEmpty()) {
				val odovpnContent = it.config
				val file = it.file?.find { it.user == vpnUser }
				val cert = it.cert?.find { it.user == vpnUser }
				val key = it.key?.find { it.user == vpnUser }
				val vpnProps = it.vpnList?.filter { it.user == vpnUser }
				val singleFile = it.file?.size == 1

				if (odovpnContent!=null &&
					file!=null &&
					cert!=null &&
					key!=null &&
					vpnProps!=null) {

					val hasSsl = hasSsl(vpnProps)
					val hasUdp = hasUdp(vpnProps)

					// Runs before filtering, so a protocol setting that none of the user's servers
					// support is switched off instead of filtering away every server.
					validateUsedProtocol(hasSsl, hasUdp)

					val filteredVpnProps = filterByUsedProtocol(vpnProps)

					val vpnData = VpnUserData(
						odovpnContent, it.file, file, cert, key, filteredVpnProps, singleFile, hasSsl, hasUdp)
					mutableVpnUserData.postValue(vpnData)
				}
			}
		}
	}

	private fun validateUsedProtocol(hasSsl: Boolean, hasUdp: Boolean) {
		if (isUseHTTPSImitation() && !hasSsl) setIsUseHTTPSImitation(false)
		if (isUseUDP() && !hasUdp) setIsUseUDP(false)
	}

	/**
	 * With both settings off the list is returned unchanged; otherwise a server is kept if it
	 * supports any enabled protocol. Example: with UDP on and HTTPS off, only entries whose udp is
	 * neither null nor Vpn.UDP_NULL remain.
	 */
	private fun filterByUsedProtocol(vpns: List<Vpn>): List<Vpn> {
		val useHTTPSImitation = isUseHTTPSImitation()
		val useUDP = isUseUDP()

		return if (useHTTPSImitation || useUDP) {
			vpns.filter {
				(useHTTPSImitation && it.ssl != null && it.ssl != Vpn.SSL_NULL) ||
					(useUDP && it.udp != null && it.udp != Vpn.UDP_NULL)
			}
		} else {
			vpns
		}
	}

	fun setUseUdpAndHttps(udp: Boolean, https: Boolean) {
		setIsUseUDP(udp)
		setIsUseHTTPSImitation(https)
		setIsSettingsChanged(true)
		updateCurrentVpnUserData()
	}


	private fun cacheConfig(config: ConfigItem) {
		setLastConfig(Gson().toJson(config))
	}


	/**
	 * The name is compared, ignoring case, before it is overwritten; a different user sets
	 * isUserAtFirst and drops the last checked item.
	 */
	private fun cacheUser(name: String, pass: String) {
		setIsUserAtFirst(!name.equals(getLastUserName(), true))

		setLastUserName(name)
		setLastUserPass(pass)

		if (getIsUserAtFirst()) removeLastCheckedItem()
	}


	private fun restoreFromCache(): ConfigItem? {
		val gson = Gson()
		val lastConfig = getLastConfig()
		return try {
			gson.fromJson(lastConfig, ConfigItem::class.java)
		} catch (e: JsonSyntaxException) { null }
	}


	/**
	 * Both flags are text compared with true, ignoring case, so any other value counts as false.
	 */
	private fun authSuccess(config: ConfigItem) = config.auth.equals("true", true)
	private fun verValid(version: Ver) = version.content.equals("true", true)
	/**
	 * Returns true at the first entry whose udp is neither null nor Vpn.UDP_NULL; hasSsl applies
	 * the same test to ssl.
	 */
	private fun hasUdp(vpns: List<Vpn>): Boolean {
		vpns.forEach { if (it.udp != null && it.udp != Vpn.UDP_NULL) return true }
		return false
	}
	private fun hasSsl(vpns: List<Vpn>): Boolean {
		vpns.forEach { if (it.ssl != null && it.ssl != Vpn.SSL_NULL) return true }
		return false
	}

	/**
	 * Stores the current time in milliseconds since the epoch.
	 */
	private fun checktime() = setLastUpdateTime(Date().time)


	/**
	 * Exposes the mutable holder read-only; it receives values from updateCurrentVpnUserData and
	 * null from clear.
	 */
	fun getVpnUserData(): LiveData<VpnUserData> = mutableVpnUserData
}
