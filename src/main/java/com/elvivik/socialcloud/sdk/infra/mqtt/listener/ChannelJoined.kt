/*
 * Handles channel join events without needing a local cache hit. After persisting, it publishes a
 * marker update and asks the resolver for unread info of every channel in the event.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.ObjectResolverEngine
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto

internal class ChannelJoined : ChannelEventListener() {

    override val eventName: String = "channel.joined"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        MarkerEventBus.publish(MarkerEvent.MarkerUpdated(
            eventName
        ))

        // resolve unread info for all channels
        CoreClient.resolve(dto.channelDtoList.map { it.channelId }, ObjectResolverEngine.Companion.ReferenceType.CHANNEL_UNREAD_INFO)
    }

    /**
     * Always true, so a join is handled even for a channel this client has not cached yet.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto): Boolean = true
}
