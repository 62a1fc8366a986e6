/*
 * Declares the Retrofit calls for creating, fetching, deleting and listing video streams.
 * AmityHttpClient supplies the implementation.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

import com.syvavia.ekosdk.internal.api.dto.EkoStreamListDto
import com.syvavia.ekosdk.internal.api.dto.EkoStreamQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreateStreamRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for video streams. Every call returns a cold Single.
 */
internal interface StreamApi {

    @POST("api/v3/video-streaming")
    fun createStream(@Body request: CreateStreamRequest): Single<EkoStreamListDto>

    @GET("api/v3/video-streaming/{streamId}")
    fun getStream(@Path("streamId") streamId: String): Single<EkoStreamListDto>

    /**
     * Deleting returns the same list payload as create and get, and callers persist it.
     */
    @DELETE("api/v3/video-streaming/{streamId}")
    fun disposeStream(@Path("streamId") streamId: String): Single<EkoStreamListDto>

    /**
     * Retrofit omits null query values, so a null default leaves that parameter off. statuses[]
     * repeats once per status, and encoded = true sends limit and token without further URL
     * encoding.
     */
    @GET("api/v3/video-streaming")
    fun queryStreams(
        @Query("statuses[]") statuses: List<String>? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoStreamQueryDto>
}
