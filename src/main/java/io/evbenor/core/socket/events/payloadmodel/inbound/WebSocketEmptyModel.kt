/*
 * Payload model with one optional string field, which decodes as null when absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketEmptyModel(val any: String? = null) : BasePayloadModel()
