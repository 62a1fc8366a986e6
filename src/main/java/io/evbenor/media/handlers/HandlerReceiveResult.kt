/*
 * Returns receive's local ID, track and stream; the RTP receiver may be absent and defaults to
 * null.
 */
package io.evbenor.media.handlers

import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.MediaStreamTrack
import io.evbenor.webrtc.RtpReceiver

class HandlerReceiveResult(val localId: String, val track: MediaStreamTrack, val rtpReceiver: RtpReceiver? = null, val stream: MediaStream)
