/*
 * Pairs one codec's fixed description with the payload types and format parameters that the local
 * and remote sides each use for it.
 */
package io.evbenor.media.utils

import kotlinx.serialization.json.JsonPrimitive

/**
 * All four payload-type fields start null, while both parameter maps have no default and must be
 * passed in.
 */
class ExtendedRtpCodec(
    val kind: RTCRtpMediaType,
    val mimeType: String,
    val clockRate: Int,
    val channels: Int?,
    val rtcpFeedback: List<RtcpFeedback> = listOf(),
    var localPayloadType: Int? = null,
    var localRtxPayloadType: Int? = null,
    var remotePayloadType: Int? = null,
    var remoteRtxPayloadType: Int? = null,
    var localParameters: MutableMap<String, JsonPrimitive?>,
    var remoteParameters: MutableMap<String, JsonPrimitive?>,
)
