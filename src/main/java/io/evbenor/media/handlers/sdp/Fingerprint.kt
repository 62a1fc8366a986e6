/*
 * Serializable pair of type and hash strings; both keys are required when decoding.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Fingerprint(
    @JsonNames("type") val type: String,

    @JsonNames("hash")
    val hash: String

)
