/*
 * Retrofit declarations of the marker endpoints for message feeds. Start reading, stop reading,
 * batch reading and mark-delivered all return SubChannelMarkingDto, while mark-read returns an
 * untyped JsonObject. In every method the Kotlin parameter subChannelId fills the messageFeedId
 * path placeholder.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface MessageReaderApi {

    @POST("api/v1/markers/message-feeds/{messageFeedId}/start-reading")
    fun startSubChannelReading(@Path("messageFeedId") subChannelId: String): Single<SubChannelMarkingDto>

    @POST("api/v1/markers/message-feeds/reading")
    fun readSubChannel(@Body payload: ReadSubChannelRequest): Single<SubChannelMarkingDto>

    @POST("api/v1/markers/message-feeds/{messageFeedId}/stop-reading")
    fun stopSubChannelReading(@Path("messageFeedId") subChannelId: String): Single<SubChannelMarkingDto>

    @PUT("api/v1/markers/message-feeds/{messageFeedId}/mark-delivering")
    fun markMessageDelivered(@Path("messageFeedId") subChannelId: String, @Body request: MarkMessageDeliveredRequest): Single<SubChannelMarkingDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. The other endpoints here resolve relative to the base URL.
     */
    @PUT("/api/v1/markers/message-feeds/{messageFeedId}/mark-read")
    fun markMessageRead(@Path("messageFeedId") subChannelId: String, @Body request: MarkMessageReadRequest): Single<JsonObject>

}
