/*
 * Serializable payload number with a config string that stays mutable after decoding.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Fmtp(
    @JsonNames("paylaod") val payload: Int,

    @JsonNames("config")
    var config: String

)
