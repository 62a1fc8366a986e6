/*
 * Describes an outbound codec as kotlinx-serializable data, with every field nullable and
 * defaulting to null.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * Serializing this class requires CodecRtcpFeedback and CodecParameters to be serializable too.
 */
@Serializable
data class Codec(
  var kind: String? = null,
  val mimeType: String? = null,
  var payloadType: Int? = null,
  var clockRate: Int? = null,
  var channels: Int? = null,
  var rtcpFeedback: List<CodecRtcpFeedback>? = null,
  val parameters: CodecParameters? = null,
  var preferredPayloadType: Int? = null
)
