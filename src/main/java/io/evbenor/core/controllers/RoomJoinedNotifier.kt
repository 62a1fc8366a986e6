/*
 * Wraps the join-room model as a function that reports a completed room join to internal event
 * listeners with that model.
 */
package io.evbenor.core.controllers

import io.evbenor.core.events.InternalEvents
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel

internal class RoomJoinedNotifier(
    private val oldSocketJoinRoomModel: WebSocketJoinRoomModel
) : (InternalEvents) -> Unit {
    override fun invoke(events: InternalEvents) {
        events.onRoomJoined(oldSocketJoinRoomModel)
    }
}
