/*
 * Serializable RTP stream id entry holding an id, a direction and an optional params string.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class Rid(
    @JsonNames("id") val id: String,
    @JsonNames("direction") val direction: String,
    @JsonNames("params") val params: String? = null,
)
