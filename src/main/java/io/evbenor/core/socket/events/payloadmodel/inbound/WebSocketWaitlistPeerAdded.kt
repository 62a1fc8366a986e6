/*
 * Serializable payload extending BasePayloadModel; id and name have no defaults, so decoding
 * requires both.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketWaitlistPeerAdded(val id: String, val name: String) :
    BasePayloadModel()
