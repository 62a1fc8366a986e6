/*
 * Serializable inbound payload with an id; enabledBy decodes as empty when the JSON omits it.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPluginEnabled(
    val id: String,
    val enabledBy: String = ""
): BasePayloadModel()
