/*
 * Serializable holder for one SDP ssrc line: numeric id (default 0), optional attribute name
 * (default null) and its value.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class Ssrc(
    @JsonNames("id") val id: Long = 0,
    @JsonNames("attribute") val attribute: String? = null,
    @JsonNames("value") val value: String
) {
}
