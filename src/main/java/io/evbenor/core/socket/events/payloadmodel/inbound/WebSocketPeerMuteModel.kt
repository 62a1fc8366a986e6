/*
 * Serializable BasePayloadModel carrying one required peerId; kotlinx decoding throws when the
 * field is absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketPeerMuteModel(
    val peerId: String,
) : BasePayloadModel()
