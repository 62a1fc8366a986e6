/*
 * Retrofit declaration of session registration: a POST to api/v3/sessions that sends the API key
 * in the X-API-Key header and the request object as the body, returning an RxJava 3 Single.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface AmityTokenApi {

    @POST("api/v3/sessions")
    fun registerDevice(
        @Header("X-API-Key") apiKey: String,
        @Body registerDeviceRequest: RegisterDeviceRequest
    ): Single<RegisterDeviceDto>

}
