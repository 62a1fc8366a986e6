/*
 * Holds four optional strings for kotlinx serialization; each defaults to null, so decoding
 * tolerates absent keys.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Simulcast(
    @JsonNames("dir1") val dir1: String? = null,
    @JsonNames("list1") val list1: String? = null,
    @JsonNames("dir2") val dir2: String? = null,
    @JsonNames("list2") val list2: String? = null,
)
