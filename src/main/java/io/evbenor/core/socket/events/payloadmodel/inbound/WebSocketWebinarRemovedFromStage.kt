package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Inbound payload whose "type" field is exposed as [requestOrigin].
 */
@Serializable
internal data class WebSocketWebinarRemovedFromStage(
    @SerialName("type") val requestOrigin: String
) : BasePayloadModel()
