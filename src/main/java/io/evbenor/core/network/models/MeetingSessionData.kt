/*
 * Models a meeting session decoded from JSON, with defaults that let missing keys decode.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * roomNodeLink reads key "room_node_link" or "roomNodeLink"; useHive reads "use_hive_media" and is
 * false when absent.
 */
@Serializable
data class MeetingSessionData(
    val title: String? = null,
    @JsonNames("room_node_link", "roomNodeLink")
    val roomNodeLink: String? = null,
    @SerialName("use_hive_media")
    val useHive: Boolean? = false
)
