/*
 * Declares internal lifecycle callbacks for the waitlist, room node, media and producer steps.
 * Each has an empty default, so a listener overrides only what it handles.
 */
package io.evbenor.core.events

import io.evbenor.core.listeners.EventListener
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel

interface InternalEvents: EventListener {
    fun onWaitlistEntryAccepted() {}

    fun onWaitlistEntryRejected() {}

    fun connectToRoomNode() {}

    fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {}

    fun disconnectFromRoomNode() {}

    fun connectMedia() {}

    fun disconnectMedia() {}

    fun createProducers() {}

    fun closeProducers() {}
}
