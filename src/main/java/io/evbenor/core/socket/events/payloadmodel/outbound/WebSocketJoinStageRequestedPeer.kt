/*
 * Serializable outbound record of a peer asking to join the stage; only id is required.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketRequestToJoinType
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketJoinStageRequestedPeer(
    val id: String,
    val userId: String? = null,
    val requestToJoinType: WebSocketRequestToJoinType = WebSocketRequestToJoinType.REQUEST_TO_PRESENT,
    val name: String? = null
)
