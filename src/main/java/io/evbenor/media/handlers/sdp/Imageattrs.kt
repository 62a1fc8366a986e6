/*
 * Serializable record of one integer pt and two direction/attribute string pairs.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Imageattrs(
    @JsonNames("pt") val pt: Int,
    @JsonNames("dir1") val dir1: String,
    @JsonNames("attrs1") val attrs1: String,
    @JsonNames("dir2") val dir2: String,
    @JsonNames("attrs2") val attrs2: String
)
