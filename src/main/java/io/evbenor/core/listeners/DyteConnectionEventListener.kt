/*
 * Connection-state callbacks for the meeting room, each a no-op by default.
 * DyteMeetingRoomEventsListener extends this interface, so its implementers inherit all of them.
 */
package io.evbenor.core.listeners

interface DyteConnectionEventListener : ExternalEventListener {
    fun onConnectedToMeetingRoom() {}

    fun onConnectingToMeetingRoom() {}

    fun onDisconnectedFromMeetingRoom() {}

    fun onMeetingRoomConnectionFailed() {}

    fun onMeetingRoomDisconnected() {}

    fun onMeetingRoomReconnectionFailed() {}

    fun onReconnectedToMeetingRoom() {}

    fun onReconnectingToMeetingRoom() {}
}
