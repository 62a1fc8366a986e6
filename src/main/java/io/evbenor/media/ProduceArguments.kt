package io.evbenor.media

import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack

/**
 * What Transport.produce was asked for, handed on to the internal produce step.
 */
class ProduceArguments(
    val track: MediaStreamTrack,
    val stream: MediaStream?,
    val encodings: List<CommonRtpEncodingParameters>? = listOf(),
    val codecOptions: ProducerCodecOptions? = null,
    val codec: LocalRtpCodecParameters? = null,
    val stopTracks: Boolean = true,
    val disableTrackOnPause: Boolean = true,
    val zeroRtpOnPause: Boolean = false,
    val appData: Map<String, Any>? = mapOf(),
    val source: String? = null,
)
