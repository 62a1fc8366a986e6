/*
 * Holds an inbound payload as an untyped JsonObject, leaving field access to whoever reads it.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.json.JsonObject

data class WebSocketPluginEvent(
    val payload: JsonObject,
): BasePayloadModel()
