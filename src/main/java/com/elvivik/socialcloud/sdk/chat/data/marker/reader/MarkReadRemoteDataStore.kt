/*
 * Wraps each reading-marker call of MessageReaderApi in a Single. Every method first obtains the
 * API from AmityHttpClient and then flatMaps into the request. As a result, no request is sent
 * until the Single is subscribed, and an error from either step ends it.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.reader

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkingDto
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

internal class MarkReadRemoteDataStore {

    fun startSubChannelReading(subChannelId: String): Single<SubChannelMarkingDto> {
        return AmityHttpClient.get(MessageReaderApi::class)
            .flatMap { it.startSubChannelReading(subChannelId) }
    }

    /**
     * Sends all ids in one request, wrapped as the body's messageFeedIds list.
     */
    fun readSubChannel(subChannelIds: List<String>): Single<SubChannelMarkingDto> {
        return AmityHttpClient.get(MessageReaderApi::class)
            .flatMap { it.readSubChannel(ReadSubChannelRequest(subChannelIds)) }
    }

    fun stopSubChannelReading(subChannelId: String): Single<SubChannelMarkingDto> {
        return AmityHttpClient.get(MessageReaderApi::class)
            .flatMap { it.stopSubChannelReading(subChannelId) }
    }

    /**
     * The single message id is wrapped in a MarkMessageDeliveredRequest body.
     */
    fun markMessageDelivered(subChannelId: String, messageId: String): Single<SubChannelMarkingDto> {
        return AmityHttpClient.get(MessageReaderApi::class)
            .flatMap { it.markMessageDelivered(subChannelId, MarkMessageDeliveredRequest(messageId)) }
    }

    /**
     * The sub-channel id fills both the URL path and the body's messageFeedId. Unlike the other
     * calls, the reply is left as a raw JsonObject instead of a SubChannelMarkingDto.
     */
    fun markMessageRead(subChannelId: String, readToSegment: Int): Single<JsonObject> {
        return AmityHttpClient.get(MessageReaderApi::class)
            .flatMap { it.markMessageRead(subChannelId, MarkMessageReadRequest(subChannelId, readToSegment)) }
    }
}
