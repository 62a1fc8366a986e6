/*
 * Holds the track ID, media kind and RTP parameters that receive needs.
 */
package io.evbenor.media.handlers

import io.evbenor.media.utils.LocalRtpParameters
import io.evbenor.media.utils.RTCRtpMediaType

class HandlerReceiveOptions(val trackId: String, val kind: RTCRtpMediaType, val rtpParameters: LocalRtpParameters)
