package io.evbenor.media

import kotlinx.serialization.Serializable

/**
 * Where a plain (non-ICE) RTP transport listens: IP, IP version and port.
 */
@Serializable
class PlainRtpParameters(
    val ip: String,
    val ipVersion: Int,
    val port: Int,
)
