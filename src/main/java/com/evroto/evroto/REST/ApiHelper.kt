/*
 * Builds one Retrofit client for EvroToApi and exposes suspend wrappers around its calls. Replies
 * are parsed from XML by a non-strict SimpleXml converter, traffic is logged at basic level, and
 * reads time out after 30 seconds. The base URL comes from the evroto.api.url system property when
 * it is set.
 */
package com.evroto.evroto.REST

import com.evroto.evroto.REST.items.BuyResponse
import com.evroto.evroto.REST.items.ConfigItem
import com.evroto.evroto.REST.items.RegResponse
import com.evroto.evroto.SecureApp
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/**
 * Wraps the EvroToApi service. Each call sends the app version first and a fixed action string
 * last.
 */
class ApiHelper {
    /**
     * Created once when an ApiHelper is constructed; every wrapper below shares this client.
     */
    private val api = Retrofit.Builder()
        .baseUrl(System.getProperty("evroto.api.url", "https://api.example/"))
        .addConverterFactory(SimpleXmlConverterFactory.createNonStrict())
        .client(OkHttpClient.Builder()
            .addInterceptor(
                HttpLoggingInterceptor()
                    .apply {
                        setLevel(HttpLoggingInterceptor.Level.BASIC)
                    }
            )
            .readTimeout(30, TimeUnit.SECONDS)
            .build())
        .build()
        .create(EvroToApi::class.java)


    /**
     * Fetches the configuration for the given credentials; Repository uses it both for login and
     * for background refresh.
     */
    suspend fun setup(login: String, pass:String): ConfigItem =
        api.getConfig(SecureApp.getAppVersion(), login, pass, "wizardsetup")


    suspend fun signUp(email: String, pass: String, id: String?): RegResponse =
        api.signUp(SecureApp.getAppVersion(), email, pass, id, "reg")


    suspend fun subscribe(login: String, pass: String, loginvpn: String): BuyResponse =
        api.subscribe(
            SecureApp.getAppVersion(),
            login,
            pass,
            loginvpn, "buy")


    suspend fun dummy(): ResponseBody = api.dummy()
}
