/*
 * Inbound serializable payload listing selected peer IDs; compulsoryPeers becomes null when the
 * JSON omits it.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketSelectedPeersModel(
    val peerIds: List<String>,
    val compulsoryPeers: List<String>? = null,
) : BasePayloadModel()
