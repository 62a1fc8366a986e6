package com.elvivik.socialcloud.sdk.chat.domain.marker.message

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import com.syvavia.ekosdk.internal.MessageMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable

/**
 * A message just sent has been read and received by nobody yet; its markers start at zero until
 * the marker service reports them.
 */
internal class OptimisticCreateMessageMarkerUseCase {

    fun execute(dto: MessageQueryDto): Completable {
        return MessageMarkerRepository().saveLocalMessageMarkers(dto.messages.map { message ->
            MessageMarkerEntity().apply {
                messageId = message.messageId
                subChannelId = message.subChannelId
                readCount = 0
                deliveredCount = 0
                createdAt = message.createdAt
                updatedAt = message.updatedAt
            }
        })
    }
}
