/*
 * Inbound payload holding one producer id, which has no default, so decoding fails without it.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketProducerClosedModel(
    val id: String
) : BasePayloadModel()
