/*
 * Holds one serializable crypto entry. Decoding requires id, suite and config, but sessionConfig
 * may be absent and can be set later.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Crypto(
    @JsonNames("id")
    val id: Int,
    @JsonNames("suite")
    val suite: String,
    @JsonNames("config")
    val config: String,
    @JsonNames("sessionConfig")
    var sessionConfig: String? = null,
)
