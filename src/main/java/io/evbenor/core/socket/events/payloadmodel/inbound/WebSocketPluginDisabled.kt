/*
 * Serializable BasePayloadModel holding one required id; kotlinx decoding throws when it is
 * absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketPluginDisabled(
    val id: String
) : BasePayloadModel()
