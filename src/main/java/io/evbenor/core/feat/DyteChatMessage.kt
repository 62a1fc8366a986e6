/*
 * Immutable common fields of a chat message, which subclasses extend with kind-specific content.
 */
package io.evbenor.core.feat

open class DyteChatMessage(
    val userId: String,
    val displayName: String,
    val read: Boolean,
    val pluginId: String?,
    val type: DyteMessageType,
    val time: String,
    val channelId: String?
)
