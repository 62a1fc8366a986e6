/*
 * Declares the Retrofit calls that add and remove this device's push token, each sending the API
 * key in a header and a request object as the JSON body.
 */
package com.syvavia.ekosdk.internal.api

import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceForPushNotificationRequest
import com.syvavia.ekosdk.internal.api.http.request.UnregisterDeviceForPushNotificationRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Registers this device's push token with the server; it goes on the plain client with the API
 * key, like the session calls.
 */
interface EkoNotificationApi {

    /**
     * The key travels with each call in X-API-Key; the Single emits the server's JSON answer once,
     * without decoding it.
     */
    @POST("api/v1/notification")
    fun registerNotificationToken(
        @Header("X-API-Key") apiKey: String,
        @Body request: RegisterDeviceForPushNotificationRequest
    ): Single<JsonObject>

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody = true sends the unregister request in the body.
     */
    @HTTP(method = "DELETE", path = "api/v1/notification", hasBody = true)
    fun unregisterNotificationToken(
        @Header("X-API-Key") apiKey: String,
        @Body request: UnregisterDeviceForPushNotificationRequest
    ): Single<JsonObject>
}
