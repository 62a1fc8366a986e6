/*
 * Handles channel deletion events by persisting the payload and publishing a ChannelDeleted marker
 * event at once. A separate marker update follows two seconds later.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class ChannelDeleted : ChannelEventListener() {

    override val eventName: String = "channel.deleted"

    override fun processEvent(dto: ChannelEventDto) {
        super.processEvent(dto)
        MarkerEventBus.publish(MarkerEvent.ChannelDeleted(eventName, dto))
        // The delayed update fires in its own subscription and does not block this call; the
        // subscription is never disposed.
        Single.just(true)
            .delay(2, TimeUnit.SECONDS)
            .doOnSuccess {
                MarkerEventBus.publish(MarkerEvent.MarkerUpdated(eventName))
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
