/*
 * Retrofit interface for session calls, each authenticated by the API key in the X-API-Key header.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SessionApi {

    /**
     * The v5 and v3 registration calls share the same request body and response type.
     */
    @POST("api/v5/sessions")
    fun registerDevice(@Header("X-API-Key") apiKey: String,
                       @Body request: RegisterDeviceRequest): Single<RegisterDeviceDto>

    @POST("api/v3/sessions")
    fun registerDeviceLegacy(@Header("X-API-Key") apiKey: String,
                       @Body request: RegisterDeviceRequest): Single<RegisterDeviceDto>

    /**
     * Completes with no body when the server accepts the key and the current access token.
     */
    @GET("api/v3/sessions")
    fun verifyAccessToken(@Header("X-API-Key") apiKey: String): Completable
}
