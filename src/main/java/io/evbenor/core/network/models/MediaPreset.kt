package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model Class for Media Preset settings
 */
@Serializable
data class MediaPreset(
    @SerialName("can_produce")
    val canProduce: String,
)
