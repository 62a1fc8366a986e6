/*
 * Reacts to channel ban events by letting the base listener persist the payload, then marking
 * every banned membership in the local membership store. If the active user is among the removed
 * or banned memberships, it also publishes a ChannelBan marker event.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.schedulers.Schedulers

internal class ChannelBanned : ChannelEventListener() {

    override val eventName: String = "channel.banned"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        dto.channelMembershipDtoList.forEach {
            // Each membership gets its own fire-and-forget subscription on the IO scheduler; a
            // failure is only logged, so one bad record does not stop the others or the marker
            // publish below.
            ChannelMembershipRepository().handleMembershipBanned(it.channelId, it.userId)
                    .subscribeOn(Schedulers.io())
                    .doOnError { throwable -> AmityLog.e(throwable) }
                    .subscribe()
        }

        // Runs right after the ban subscriptions start, without waiting for them to finish.
        if (isActiveUserRemovedEvent(dto))
        {
            MarkerEventBus.publish(MarkerEvent.ChannelBan(
                eventName, dto
            ))
        }
    }
}
