/*
 * Inbound payload carrying only a peer id, required under the key id.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketWebinarStagePeer(
    val id: String
) : BasePayloadModel()
