/*
 * Serializable pair of a payload number and an integer value, both required.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class RtcpFbTrrInt(
	@JsonNames("payload") val payload: Int,
	@JsonNames("value") val value: Int
)
