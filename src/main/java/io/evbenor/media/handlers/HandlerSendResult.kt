/*
 * Returns send's local ID and RTP parameters; the RTP sender may be null.
 */
package io.evbenor.media.handlers

import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.webrtc.RtpSender

class HandlerSendResult(
    val localId: String,
    val rtpParameters: LocalRtpParameters,
    val rtpSender: RtpSender? = null
)
