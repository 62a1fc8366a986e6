package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The codecs and header extensions an endpoint can send or receive.
 */
@Serializable
class RtpCapabilities(
    @JsonNames("codecs")
    val codecs: MutableList<LocalRtpCodecParameters> = mutableListOf(),
    @JsonNames("headerExtensions")
    val headerExtensions: MutableList<RtpHeaderExtension> = mutableListOf(),
)
