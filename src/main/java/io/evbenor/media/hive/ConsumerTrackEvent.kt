/*
 * Groups a remote track's mid and receiver with an optional track and transceiver, both defaulting
 * to null.
 */
package io.evbenor.media.hive

import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtpReceiver
import io.evbenor.webrtc.RtpTransceiver

class ConsumerTrackEvent(
        val mid: String,
        val receiver: RtpReceiver,
        val track: MediaStreamTrack? = null,
        val transceiver: RtpTransceiver? = null
)
