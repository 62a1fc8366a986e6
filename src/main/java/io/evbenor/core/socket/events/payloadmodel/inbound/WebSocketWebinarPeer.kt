/*
 * Serializable payload with a single required id string, typed as BasePayloadModel.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketWebinarPeer(val id: String) : BasePayloadModel()
