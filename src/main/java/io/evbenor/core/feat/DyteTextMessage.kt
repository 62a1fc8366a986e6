/*
 * Text chat message: passes the shared fields to DyteChatMessage with the type fixed to TEXT,
 * adding the message body.
 */
package io.evbenor.core.feat

/**
 * channelId defaults to null when the caller omits it.
 */
class DyteTextMessage(
    userId: String,
    displayName: String,
    read: Boolean,
    pluginId: String?,
    val message: String,
    time: String,
    channelId: String? = null
) : DyteChatMessage(
    userId,
    displayName,
    read,
    pluginId,
    DyteMessageType.TEXT,
    time,
    channelId
)
