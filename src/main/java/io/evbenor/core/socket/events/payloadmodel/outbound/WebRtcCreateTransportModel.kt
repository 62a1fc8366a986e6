package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * A transport the room node created: its id and its ICE and DTLS parameters.
 */
@Serializable
data class WebRtcCreateTransportModel(
    val id: String? = null,
    val iceParameters: IceParameters? = null,
    val iceCandidates: List<IceCandidate>? = null,
    val dtlsParameters: DtlsParameters? = null,
) : BasePayloadModel()
