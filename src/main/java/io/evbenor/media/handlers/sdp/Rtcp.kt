/*
 * Serializable record of a port, network type, IP version number and address, read by JSON key.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Rtcp(
	@JsonNames("port") val port: Int,
	@JsonNames("netType") val netType: String,
	@JsonNames("ipVer") val ipVer: Int,
	@JsonNames("address") val address: String
)
