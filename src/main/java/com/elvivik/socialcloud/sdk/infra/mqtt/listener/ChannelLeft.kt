/*
 * Handles channel leave events. When someone other than the active user leaves, each channel in
 * the payload is copied with the message preview id already known locally before it is persisted.
 * When the active user leaves, the payload is persisted as received and a ChannelLeft marker event
 * is published.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto

internal class ChannelLeft : ChannelEventListener() {

    override val eventName: String = "channel.left"

    override fun processEvent(dto: ChannelEventDto) {
        // When another user left the channel, keep the locally known message preview id of each channel
        var processedDto = dto
        // For example, if user B leaves and the active user is A, channel X keeps the preview id
        // stored locally instead of the one in the payload.
        if(!isActiveUserRemovedEvent(dto)){
            processedDto = dto.copy(
                    channelDtoList = dto.channelDtoList.map {
                        it.copy(
                                messagePreviewId = ChannelRepository().getMessagePreviewId(it.channelId)
                        )
                    }
            )
        }
        super.processEvent(processedDto)
        // The copy changes only the channel list, so this check gives the same result as the one
        // above.
        if (isActiveUserRemovedEvent(processedDto)){
            MarkerEventBus.publish(MarkerEvent.ChannelLeft(
                eventName, processedDto
            ))
        }
    }
}
