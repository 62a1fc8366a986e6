/*
 * Serializable connection data holding a numeric version and an IP address string.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Connection(@JsonNames("version") val version: Int, @JsonNames("ip") val ip: String)
