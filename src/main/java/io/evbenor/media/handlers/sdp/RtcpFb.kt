/*
 * Serializable entry pairing a payload number with a type string; subtype becomes null when the
 * input omits it.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class RtcpFb(
	@JsonNames("payload") val payload: Int,
	@JsonNames("type") val type: String, /// nack / ack / trr-int
	@JsonNames("subtype") val subtype: String? = null
)
