package io.evbenor.media.utils

import io.evbenor.webrtc.CommonRtpEncodingParameters

/**
 * The RTP parameters of one producer or consumer: its codecs, header extensions, encodings and
 * RTCP settings, under a media section mid.
 */
data class LocalRtpParameters(
    var mid: String? = null,
    var codecs: MutableList<LocalRtpCodecParameters> = mutableListOf(),
    var headerExtension: MutableList<RtpHeaderExtensionParameters> = mutableListOf(),
    var encodings: List<CommonRtpEncodingParameters> = listOf(),
    var rtcp: LocalRtcpParameters = LocalRtcpParameters(),
)
