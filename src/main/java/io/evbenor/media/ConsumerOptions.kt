/*
 * Holds the id, producer id, media kind and RTP parameters for one consumer.
 */
package io.evbenor.media

import io.evbenor.media.utils.RTCRtpMediaType
import io.evbenor.webrtc.RtpParameters

class ConsumerOptions(val id: String, val producerID: String, val kind: RTCRtpMediaType, val rtpParameters: RtpParameters)
