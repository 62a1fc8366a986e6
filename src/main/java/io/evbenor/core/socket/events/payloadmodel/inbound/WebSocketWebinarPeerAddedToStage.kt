/*
 * Serializable payload model with three strings; the wire key "type" fills requestOrigin, so
 * requestToJoinType is a separate JSON field.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketWebinarPeerAddedToStage(
    val id: String,
    val requestToJoinType: String,
    @SerialName("type")
    val requestOrigin: String,
) : BasePayloadModel()
