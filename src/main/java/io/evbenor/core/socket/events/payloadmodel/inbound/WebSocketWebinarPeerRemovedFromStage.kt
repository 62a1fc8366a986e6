/*
 * Serializable payload model holding an id and requestOrigin, which is read from and written to
 * the JSON key "type".
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketWebinarPeerRemovedFromStage(
    val id: String,
    @SerialName("type")
    val requestOrigin: String,
) : BasePayloadModel()
