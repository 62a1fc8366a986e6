package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.MessagePreviewEvent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MessagePreviewEventBus
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto

internal class SubChannelUpdated : SubChannelEventListener() {
    override val eventName: String get() {
        return "message-feed.updated"
    }

    /**
     * Persisting through the base class starts on the io scheduler and runs apart from the preview
     * publishing below, so previews can go out before storage completes.
     */
    override fun processEvent(dto: SubChannelListDto) {
        super.processEvent(dto)
        dto.subChannels.map { MessagePreviewEventBus.publish(MessagePreviewEvent.SubChannelUpdated(it)) }
    }
}
