/*
 * Built once from the listener instances and keyed by each listener's eventName, so a name not
 * listed gives null. If two listeners shared a name, associateBy would keep the later one.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

/**
 * The listener of each MQTT event type, by event name.
 */
internal object MqttEventListeners {

    val map: Map<String, MqttEventListener<*>> = listOf<MqttEventListener<*>>(
        ChannelBanned(),
        ChannelCreated(),
        ChannelDeleted(),
        ChannelJoined(),
        ChannelLeft(),
        ChannelMemberAdded(),
        ChannelMemberRemoved(),
        CommentCreated(),
        MessageCreated(),
        MessageDeleted(),
        MessageReactionAdded(),
        MessageReactionRemoved(),
        MessageUpdated(),
        SubChannelDeleted(),
        SubChannelMarkerUpdated(),
        SubChannelUpdated()
    ).associateBy { it.eventName }
}
