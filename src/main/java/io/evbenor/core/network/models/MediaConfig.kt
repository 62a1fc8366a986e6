package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Model Class to configure Media
 */
@Serializable
data class MediaConfig(
    val video: VideoConfig,
    val screenshare: VideoConfig,
)
