/*
 * Serializable outbound payload carrying one RoomState; a missing field decodes to a default
 * RoomState().
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketRoomStateModel(
    val roomState: RoomState = RoomState()
) : BasePayloadModel()
