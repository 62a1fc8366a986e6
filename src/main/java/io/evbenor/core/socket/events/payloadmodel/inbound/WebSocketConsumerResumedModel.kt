/*
 * Inbound payload with only an id, decoded by kotlinx.serialization; decoding fails if id is
 * absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketConsumerResumedModel(val id: String): BasePayloadModel()
