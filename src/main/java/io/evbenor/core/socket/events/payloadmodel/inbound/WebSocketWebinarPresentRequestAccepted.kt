/*
 * Serializable payload with one string field, requestToJoinType, which keeps its property name as
 * its JSON key.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketWebinarPresentRequestAccepted(
    val requestToJoinType: String,
) : BasePayloadModel()
