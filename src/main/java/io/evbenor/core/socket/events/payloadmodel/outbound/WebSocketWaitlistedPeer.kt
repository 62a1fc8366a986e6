package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * A peer waiting to be let into the room.
 */
@Serializable
data class WebSocketWaitlistedPeer(
    val id: String,
    val userId: String? = null,
    val name: String? = null,
)
