/*
 * Serializable inbound payload pairing a peer id with an integer volume, as a BasePayloadModel
 * subtype.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketActiveSpeakerModel(val peerId: String, val volume: Int) :
    BasePayloadModel()
