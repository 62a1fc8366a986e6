package io.evbenor.media.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * One RTCP feedback mechanism of a codec, for example type "nack" with parameter "pli".
 */
@Serializable
class RtcpFeedback(
    @JsonNames("type")
    val type: String? = null,
    @JsonNames("parameter")
    var parameter: String? = null,
)
