/*
 * Carries the arguments of a produce call in one object and fills in the optional ones, so the
 * internal step reads a track, a stream, app data and a source without any null handling. Codec
 * choice, encodings and pause behaviour pass through exactly as given.
 */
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
    stream: MediaStream?,
    val encodings: List<CommonRtpEncodingParameters>? = listOf(),
    val codecOptions: ProducerCodecOptions? = null,
    val codec: LocalRtpCodecParameters? = null,
    val stopTracks: Boolean = true,
    val disableTrackOnPause: Boolean = true,
    val zeroRtpOnPause: Boolean = false,
    appData: Map<String, Any>? = mapOf(),
    source: String? = null,
) {
    /** Without a stream, the track is sent in a stream of its own. */
    val stream: MediaStream = stream ?: MediaStream().apply { addTrack(track) }
    /**
     * A null appData becomes an empty map, so later steps can read it without checking.
     */
    val appData: Map<String, Any> = appData ?: mapOf()
    /**
     * A null source likewise becomes an empty string.
     */
    val source: String = source ?: ""
}
