/*
 * Stores a message marker query response in the local database in this order: message markers, sub
 * channel markers, the user's sub channel markers, channel markers and user markers. Each store
 * waits for the one before it, and a failure stops the rest.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.channel.ChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.UserSubChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.SaveChannelMarkerUseCase
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.MessageMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.MessageMarkerQueryDto
import io.reactivex.rxjava3.core.Completable

internal class MessageMarkerQueryPersister : QueryPersister<MessageMarkerQueryDto>() {

    /**
     * Channel markers go through SaveChannelMarkerUseCase, while every other marker kind goes
     * straight to its data store.
     */
    override fun persist(dto: MessageMarkerQueryDto): Completable {
        return Completable.fromAction {
            // Each message marker becomes a new entity holding its message and sub channel ids,
            // its read and delivered counts and its times. The write runs when the Completable is
            // subscribed.
            MessageMarkerLocalDataStore().saveMessageMarkers(dto.messageMarkers.map { marker ->
                MessageMarkerEntity().apply {
                    messageId = marker.messageId
                    subChannelId = marker.subChannelId
                    readCount = marker.readCount
                    deliveredCount = marker.deliveredCount
                    createdAt = marker.createdAt
                    updatedAt = marker.updatedAt
                }
            })
        }
            .andThen(SubChannelMarkerLocalDataStore().saveSubChannelMarkers(SubChannelMarkerEntityMapper().map(dto.subChannelMarkers)))
            .andThen(SubChannelMarkerLocalDataStore().saveUserSubChannelMarkers(UserSubChannelMarkerEntityMapper().map(dto.userSubChannelMarkers)))
            .andThen(SaveChannelMarkerUseCase().execute(ChannelMarkerEntityMapper().map(dto.channelMarkers)))
            .andThen(UserMarkerLocalDataStore().saveUserMarkers(UserMarkerEntityMapper().map(dto.userMarkers)))
    }
}
