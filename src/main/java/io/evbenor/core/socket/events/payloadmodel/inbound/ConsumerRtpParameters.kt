package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.outbound.Codec
import io.evbenor.core.socket.events.payloadmodel.outbound.HeaderExtension
import kotlinx.serialization.Serializable

/**
 * The RTP parameters of a new consumer, as the room node sends them.
 */
@Serializable
data class ConsumerRtpParameters(
    val mid: String? = null,
    val codecs: List<Codec>? = null,
    val headerExtensions: List<HeaderExtension>? = null,
    val encodings: List<Encodings>? = null,
    val rtcp: Rtcp? = null,
)
