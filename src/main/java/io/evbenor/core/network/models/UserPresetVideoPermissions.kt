/*
 * Holds a user preset's video permissions; every field defaults to null, so any key may be absent
 * from the JSON.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetVideoPermissions(
    val allow: Boolean? = null,
    val quality: String? = null,
    @SerialName("frame_rate") val frameRate: Int? = null
)
