package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkerUpdatedDto
import kotlin.reflect.KClass

internal class SubChannelMarkerUpdated : MqttEventListener<SubChannelMarkerUpdatedDto>() {
    /**
     * No marker data is read from the payload; this only signals that markers changed, tagged with
     * this listener's event name.
     */
    override fun processEvent(dto: SubChannelMarkerUpdatedDto) {
        MarkerEventBus.publish(MarkerEvent.MarkerUpdated(eventName))
    }

    override val eventName: String get() {
        return "marker.userFeed-updated"
    }

    override val type: KClass<SubChannelMarkerUpdatedDto> get() {
        return SubChannelMarkerUpdatedDto::class
    }

    /**
     * Marker updates are never filtered, unlike sub-channel and user events, which need local
     * data.
     */
    override fun shouldProcessEvent(dto: SubChannelMarkerUpdatedDto): Boolean {
        return true
    }
}
