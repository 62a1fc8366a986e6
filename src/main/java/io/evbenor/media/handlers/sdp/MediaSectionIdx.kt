/*
 * A serializable pair of a media section index and an optional mid to reuse.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class MediaSectionIdx(
    @JsonNames("idx") val idx: Int,
    @JsonNames("reuseMid") val reuseMid: String? = null,
)
