/*
 * Handles member removal events by persisting the payload and publishing a marker update only when
 * the active user is one of the removed members.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto

internal class ChannelMemberRemoved : ChannelEventListener() {

    override val eventName: String = "channel.membersRemoved"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        // Removal here means membership NONE or BANNED for the current user.
        if (isActiveUserRemovedEvent(dto))
        {
            MarkerEventBus.publish(MarkerEvent.MarkerUpdated(
                eventName
            ))
        }
    }

}
