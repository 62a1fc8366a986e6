/*
 * Holds one RTP entry for kotlinx.serialization; payload, codec and rate must be present when
 * decoding, while encoding may be absent and stays null.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Rtp(
    @JsonNames("payload")
    val payload: Int,
    @JsonNames("codec")
    val codec: String,
    @JsonNames("rate")
    val rate: Int,
    @JsonNames("encoding")
    var encoding: Int? = null
)
