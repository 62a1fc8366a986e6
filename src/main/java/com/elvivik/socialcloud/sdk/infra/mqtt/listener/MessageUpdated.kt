/*
 * Handles message-updated events for messages already in the local store. It persists the dto
 * through the base listener, then publishes a preview update for each message whose sub channel is
 * present in the same payload.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto

internal class MessageUpdated : MessageEventListener() {

    override val eventName: String get() = "message.updated"

    override fun processEvent(dto: MessageQueryDto) {
        // The base persist runs asynchronously, so the preview events below can be published
        // before the write completes.
        super.processEvent(dto)

        dto.messages
            .map { message ->
                val subChannel: SubChannelDto? =
                    dto.subChannels.firstOrNull { subChannel -> subChannel.subChannelId == message.subChannelId }

                // A message with no matching sub channel in this dto publishes nothing.
                if (subChannel != null) {
                    MessagePreviewEventBus.publish(
                        MessagePreviewEvent.MessageUpdated(
                            message,
                            subChannel
                        )
                    )
                }
            }
    }

}
