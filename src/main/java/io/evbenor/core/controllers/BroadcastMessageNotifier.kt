/*
 * Wraps a room broadcast message and its payload map as a function that forwards both to a
 * self-events listener.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteSelfEventsListener
import socket.room.BroadcastMessage

internal class BroadcastMessageNotifier(
    private val message: BroadcastMessage,
    private val broadcastPayloadMap: HashMap<String, Any?>
) : (DyteSelfEventsListener) -> Unit {
    override fun invoke(events: DyteSelfEventsListener) {
        // Only the message type is passed along with the map, not the whole message.
        events.onRoomMessage(message.type, broadcastPayloadMap)
    }
}
