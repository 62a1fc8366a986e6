/*
 * Serializable SDP ssrc-group entry: a semantics tag such as FID or SIM and its SSRCs as one
 * space-separated string.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class SsrcGroup(@JsonNames("semantics") val semantics: String, @JsonNames("ssrcs") val ssrcs: String) {
}
