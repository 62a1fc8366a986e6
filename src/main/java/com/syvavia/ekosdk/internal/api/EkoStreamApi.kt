/*
 * Retrofit call that posts a video-streaming session event with an API-key header; the Completable
 * signals success or failure without reading a body.
 */
package com.syvavia.ekosdk.internal.api

import com.syvavia.ekosdk.internal.api.http.request.StreamSessionRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface EkoStreamApi {

    @POST("api/v3/user-event/video-streaming")
    fun sendStreamSession(@Header("X-API-Key") apiKey: String, @Body request: StreamSessionRequest): Completable
}
