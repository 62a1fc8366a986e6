package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * All five fields lack defaults, so decoding fails unless every key is present.
 */
@Serializable
class Imageattrs(
    @JsonNames(value = ["pt"]) val pt: Int,
    @JsonNames(value = ["dir1"]) val dir1: String,
    @JsonNames(value = ["attrs1"]) val attrs1: String,
    @JsonNames(value = ["dir2"]) val dir2: String,
    @JsonNames(value = ["attrs2"]) val attrs2: String
)
