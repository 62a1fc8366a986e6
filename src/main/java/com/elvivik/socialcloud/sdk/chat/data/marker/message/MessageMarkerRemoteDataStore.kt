/*
 * Wraps the marker, read-user and delivered-user query endpoints of MessageMarkerApi as RxJava
 * Singles. Each method first asks AmityHttpClient for the API instance and then flatMaps into the
 * call, so no request is made until the returned Single is subscribed.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageDeliveredUsersRequest
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageReadUsersRequest
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MessageDeliveredUsersQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageMarkerQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto

import io.reactivex.rxjava3.core.Single

internal class MessageMarkerRemoteDataStore {
    /**
     * A null messageIds, the default, is passed to the API unchanged.
     */
    fun queryMessageMarkers(messageIds: List<String>? = null): Single<MessageMarkerQueryDto> {
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.queryMessageMarkers(messageIds) }
    }

    /**
     * The request's fields are passed by position, so their order must match the API method's
     * parameters.
     */
    fun queryMessageReadUsers(request: MessageReadUsersRequest): Single<MessageReadUsersQueryDto> {
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.queryMessageReadUsers(request.messageId, request.memberships, request.limit, request.token) }
    }

    fun queryMessageDeliveredUsers(request: MessageDeliveredUsersRequest): Single<MessageDeliveredUsersQueryDto> {
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.queryMessageDeliveredUsers(request.messageId, request.memberships, request.limit, request.token) }
    }
}
