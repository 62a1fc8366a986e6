/*
 * Inbound payload holding one producer id; the id has no default, so input must include it.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketProducerConnectModel(
    val id: String
) : BasePayloadModel()
