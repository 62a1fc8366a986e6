/*
 * Created and updated events both carry a message DTO and a sub channel DTO. Each overload hands
 * them to one private helper, which uses MessagePreviewEntityMapper to build the sub channel info
 * and the message preview and then combine them into one entity.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewEntityMapper
import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity

/**
 * Turns the message of a message event into the preview of its sub channel; null when the sub
 * channel of the event is incomplete.
 */
internal class MessageEventToMessagePreviewUseCase {

    fun execute(event: MessagePreviewEvent.MessageCreated): MessagePreviewEntity? {
        return toEntity(event.message, event.subChannel)
    }

    fun execute(event: MessagePreviewEvent.MessageUpdated): MessagePreviewEntity? {
        return toEntity(event.message, event.subChannel)
    }

    private fun toEntity(
        message: com.syvavia.ekosdk.internal.api.dto.EkoMessageDto,
        subChannel: com.syvavia.ekosdk.internal.api.dto.SubChannelDto
    ): MessagePreviewEntity? {
        val mapper = MessagePreviewEntityMapper()
        // When toSubChannelInfo gives null, the whole preview is dropped and the message is never
        // mapped.
        val subChannelInfo = mapper.toSubChannelInfo(subChannel) ?: return null
        // map takes one Pair, with the message preview first and the sub channel info second.
        return mapper.map(Pair(mapper.toMessagePreview(message), subChannelInfo))
    }
}
