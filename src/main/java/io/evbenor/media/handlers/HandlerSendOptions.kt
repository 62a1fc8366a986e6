/*
 * Holds the track and stream for send, plus optional encodings, codec options and codec.
 */
package io.evbenor.media.handlers

import io.evbenor.media.ProducerCodecOptions
import io.evbenor.media.utils.LocalRtpCodecParameters
import io.evbenor.webrtc.CommonRtpEncodingParameters
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack

/**
 * encodings defaults to an empty list, and the codec fields default to null.
 */
class HandlerSendOptions(
    val track: MediaStreamTrack, val encodings: List<CommonRtpEncodingParameters> = listOf(), val codecOptions: ProducerCodecOptions? = null,
    val codec: LocalRtpCodecParameters? = null, val stream: MediaStream
)
