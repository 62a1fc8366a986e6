/*
 * Serializable group: a fixed type and a reassignable mids value kept as one string, not a list.
 */
package io.evbenor.media

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class Group(
    @JsonNames("type")
    val type: String,
    @JsonNames("mids")
    var mids: String
)
