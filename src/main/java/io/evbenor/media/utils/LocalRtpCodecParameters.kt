/*
 * Describes one RTP codec as a class that kotlinx serialization can read and write as JSON, with
 * kind converted through RTCRtpMediaTypeSerializer.
 */
package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field has a default, so decoding accepts missing keys, and numChannels falls back to 1.
 * Encoding still writes the numChannels key, because JsonNames only affects decoding.
 */
@Serializable
class LocalRtpCodecParameters(
    @JsonNames("kind")
    @Serializable(with = RTCRtpMediaTypeSerializer::class)
    var kind: RTCRtpMediaType? = null,
    @JsonNames("mimeType")
    val mimeType: String = "",
    @JsonNames("preferredPayloadType")
    val preferredPayloadType: Int? = null,
    @JsonNames("clockRate")
    val clockRate: Int? = null,
    // Also accepts the "channels" key when decoding.
    @JsonNames("channels")
    var numChannels: Int? = 1,
    @JsonNames("parameters")
    var parameters: MutableMap<String, JsonPrimitive?> = mutableMapOf(),
    @JsonNames("rtcpFeedback")
    var rtcpFeedback: MutableList<RtcpFeedback> = mutableListOf(),
    @JsonNames("payloadType")
    var payloadType: Int? = null
)
