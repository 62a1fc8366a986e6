/*
 * Chat message callbacks for a single new message or a full list. Both are no-ops by default.
 */
package io.evbenor.core.listeners

import io.evbenor.core.feat.DyteChatMessage

interface DyteChatEventsListener : ExternalEventListener {
    fun onNewChatMessage(message: DyteChatMessage) {}

    fun onChatUpdates(messages: List<DyteChatMessage>) {}
}
