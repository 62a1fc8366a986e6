package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for Live Stream Data
 */
@Serializable
data class LiveStreamData(
    @SerialName("playback_url")
    val url: String,
)
