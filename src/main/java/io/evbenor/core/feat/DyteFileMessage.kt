/*
 * Chat message for a shared file, adding name, link and size, always typed FILE, with channelId
 * defaulting to null.
 */
package io.evbenor.core.feat

class DyteFileMessage(
    userId: String,
    displayName: String,
    read: Boolean,
    pluginId: String?,
    val name: String,
    time: String,
    val link: String,
    val size: Long,
    channelId: String? = null
) : DyteChatMessage(
    userId = userId,
    displayName = displayName,
    read = read,
    pluginId = pluginId,
    type = DyteMessageType.FILE,
    time = time,
    channelId = channelId
)
