/*
 * Serializable screen-share permission model in which every field is optional and defaults to
 * null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetScreenSharePermissions(
    val allow: Boolean? = null,
    val quality: String? = null,
    @SerialName("frame_rate") val frameRate: Int? = null
)
