/*
 * Describes one RTP header extension, with separate send and receive IDs and a changeable
 * direction.
 */
package io.evbenor.media.utils

class ExtendedRtpHeaderExtension(
    val kind: RTCRtpMediaType,
    val uri: String,
    val sendId: Int,
    val recvId: Int,
    val encrypt: Boolean,
    var direction: RtpHeaderDirection,
)
