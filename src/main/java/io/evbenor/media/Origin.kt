package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The SDP "o=" line: username, session id and version, network type, IP version and address.
 */
@Serializable
class Origin(
    @JsonNames("username") val username: String,
    @JsonNames("sessionId") val sessionId: Long,
    @JsonNames("sessionVersion") var sessionVersion: Int,
    @JsonNames("netType") val netType: String,
    @JsonNames("ipVer") var ipVer: Int,
    @JsonNames("address") var address: String,
)
