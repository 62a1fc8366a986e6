/*
 * Payload model with one required, mutable string id; with no default, decoding fails when the id
 * is absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPeerLeftModel(
    var id: String
) : BasePayloadModel()
