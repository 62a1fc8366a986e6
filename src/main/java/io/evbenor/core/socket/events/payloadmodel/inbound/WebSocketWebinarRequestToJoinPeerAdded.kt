/*
 * Inbound payload carrying a peer's id, name and request-to-join type.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * Each key is required under its property name; a missing one fails decoding.
 */
@Serializable
internal data class WebSocketWebinarRequestToJoinPeerAdded(
    val id: String,
    val name: String,
    val requestToJoinType: String,
) : BasePayloadModel()
