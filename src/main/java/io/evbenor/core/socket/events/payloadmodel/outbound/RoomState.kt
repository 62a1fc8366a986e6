package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import kotlinx.serialization.Serializable

/**
 * The room as the room node knows it: its id, name and title, the peers in it, its settings and plugins.
 */
@Serializable
data class RoomState(
    val roomUUID: String = "",
    val roomName: String = "",
    val displayTitle: String = "",
    val peers: List<WebSocketMeetingPeerUser> = emptyList(),
    val config: RoomStateConfig = RoomStateConfig(),
    val plugins: List<RoomStatePlugin> = emptyList(),
)
