/*
 * Serializable payload holding one required string id, so decoding without id fails.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketWaitlistPeerClosed(val id: String) : BasePayloadModel()
