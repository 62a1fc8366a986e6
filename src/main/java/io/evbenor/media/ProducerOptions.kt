package io.evbenor.media

import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.MediaStreamTrack

/**
 * Every field is required, with no defaults, so callers must pass codec options and appData even
 * when they have nothing to set.
 */
class ProducerOptions(
    val track: MediaStreamTrack,
    val encodings: List<CommonRtpEncodingParameters>,
    /**
     * Codec Options.
     */
    val codecOptions: ProducerCodecOptions,
    /**
     * Codec parameters
     */
    val codec: LocalRtpCodecParameters,
    val stopTracks: Boolean,
    val disableTrackOnPause: Boolean,
    /**
     * Whether we want to ensure zero RTP on pause.
     */
    val zeroRtpOnPause: Boolean,
    val appData: Map<String, Any>
)
