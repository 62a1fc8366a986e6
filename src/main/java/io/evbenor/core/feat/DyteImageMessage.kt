/*
 * Chat message for an image link, always typed IMAGE, with channelId defaulting to null.
 */
package io.evbenor.core.feat

class DyteImageMessage(
    userId: String,
    displayName: String,
    read: Boolean,
    pluginId: String?,
    val link: String,
    time: String,
    channelId: String? = null
) : DyteChatMessage(
    userId = userId,
    displayName = displayName,
    read = read,
    pluginId = pluginId,
    type = DyteMessageType.IMAGE,
    time = time,
    channelId = channelId
)
