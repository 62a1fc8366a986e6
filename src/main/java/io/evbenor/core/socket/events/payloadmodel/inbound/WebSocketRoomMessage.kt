/*
 * Holds an inbound room message whose payload stays untyped JSON, serialized as a BasePayloadModel
 * subclass.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class WebSocketRoomMessage(val payload: JsonElement) : BasePayloadModel()
