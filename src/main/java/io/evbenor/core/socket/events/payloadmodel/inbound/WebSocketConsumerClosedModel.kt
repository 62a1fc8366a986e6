/*
 * Inbound payload that carries only the id of a consumer.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * id has no default, so decoding fails when it is missing.
 */
@Serializable
data class WebSocketConsumerClosedModel(val id: String): BasePayloadModel()
