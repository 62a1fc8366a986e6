/*
 * Chat channel callbacks for channel lists, creation, updates and new channel messages. Each has
 * an empty default body, so implementers override only what they need.
 */
package io.evbenor.core.listeners

import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.feat.DyteChatMessage

interface DyteChatChannelEventsListener : ExternalEventListener {
    fun onChatChannelUpdates(channels: List<ChatChannel>) {}

    fun onChatChannelCreated(channel: ChatChannel) {}

    fun onChatChannelUpdated(channel: ChatChannel) {}

    fun onNewChannelMessage(channelId: String, message: DyteChatMessage) {}
}
