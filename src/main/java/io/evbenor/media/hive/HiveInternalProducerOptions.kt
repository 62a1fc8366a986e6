/*
 * Fixed settings for creating a producer: its ids, the track, flags that control how pausing
 * treats the track and RTP, the handler and app data. Only ssrc is optional and defaults to null.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.webrtc.MediaStreamTrack

class HiveInternalProducerOptions(
    val id: String,
    val localId: String,
    val track: MediaStreamTrack,
    val stopTracks: Boolean,
    val disableTrackOnPause: Boolean,
    val zeroRtpOnPause: Boolean,
    val handler: HiveHandlerInterface,
    val appData: Map<String, Any>,
    val ssrc: Long? = null,
)
