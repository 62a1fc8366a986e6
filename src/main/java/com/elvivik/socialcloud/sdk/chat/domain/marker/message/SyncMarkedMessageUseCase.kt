package com.elvivik.socialcloud.sdk.chat.domain.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerLocalDataStore
import com.syvavia.ekosdk.internal.MessageMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.MarkedMessageDto
import io.reactivex.rxjava3.core.Completable

/**
 * Stores the read and delivered counts the marker service sent for messages.
 */
internal class SyncMarkedMessageUseCase {

    fun execute(dto: MarkedMessageDto): Completable {
        return MessageMarkerRepository().saveLocalMessageMarkers(dto.messageMarkers.map { marker ->
            MessageMarkerEntity().apply {
                messageId = marker.messageId
                subChannelId = marker.subChannelId
                readCount = marker.readCount
                deliveredCount = marker.deliveredCount
                createdAt = marker.createdAt
                updatedAt = marker.updatedAt
            }
        }).andThen(SubChannelMarkerLocalDataStore().saveSubChannelMarkers(SubChannelMarkerEntityMapper().map(dto.subChannelMarkers)))
    }
}
