/*
 * Flattens a chat message into a string-keyed map, writing the common fields first and then the
 * fields of its concrete subtype; the JvmName annotation fixes the class name Java callers see.
 */
@file:JvmName("DyteChatMessageKt")

package io.evbenor.core.feat

fun encodeDyteChatMessage(message: DyteChatMessage): Map<String, Any?> {
    return hashMapOf<String, Any?>().apply {
        put("displayName", message.displayName)
        // Stored as the enum constant name, for example "FILE" for a file message.
        put("type", message.type.name)
        put("read", message.read)
        put("user", message.userId)
        put("pluginId", message.pluginId)
        put("time", message.time)
        put("channelId", message.channelId)
        // At most one branch matches; a message of none of these kinds gets only the common keys,
        // and file and image messages share the link key.
        if (message is DyteFileMessage) {
            put("name", message.name)
            put(
                "link",
                message.link
            )
            put(
                "size",
                message.size
            )
        } else if (message is DyteTextMessage) {
            put(
                "message",
                message.message
            )
        } else if (message is DyteImageMessage) {
            put(
                "link",
                message.link
            )
        }
    }
}
