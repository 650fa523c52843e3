/*
 * Retrofit turns each suspend method into an HTTP request and converts the reply to the declared
 * item type, so callers must run these calls from a coroutine. All three posts carry the ver,
 * login and pass fields. Because they share one path, only the caller's action value and the extra
 * fields tell them apart on the wire. dummy's ResponseBody is handed back raw, without conversion.
 */
package com.evroto.evroto.REST

import com.evroto.evroto.REST.items.BuyResponse
import com.evroto.evroto.REST.items.ConfigItem
import com.evroto.evroto.REST.items.RegResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The account server: every call but dummy posts its form fields to one path.
 */
interface EvroToApi {

    @FormUrlEncoded
    @POST("api")
    suspend fun getConfig(
        @Field("ver") version: String,
        @Field("login") login: String,
        @Field("pass") pass: String,
        @Field("action") action: String
    ): ConfigItem

    @FormUrlEncoded
    @POST("api")
    suspend fun signUp(
        @Field("ver") version: String,
        @Field("login") email: String,
        @Field("pass") pass: String,
        @Field("id") id: String?,
        @Field("action") action: String
    ): RegResponse

    @FormUrlEncoded
    @POST("api")
    suspend fun subscribe(
        @Field("ver") version: String,
        @Field("login") login: String,
        @Field("pass") pass: String,
        @Field("loginvpn") loginvpn: String,
        @Field("action") action: String
    ): BuyResponse

    @GET("dummy")
    suspend fun dummy(): ResponseBody
}
