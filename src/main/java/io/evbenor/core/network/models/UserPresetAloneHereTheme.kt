/*
 * Holds one nullable "is_enabled" flag, which stays null when the key is absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetAloneHereTheme(
    @SerialName("is_enabled")
    var isEnabled: Boolean? = null,
)
