/*
 * Carries a control bar theme's enabled flag and elements through kotlinx serialization.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either JSON key may be absent.
 */
@Serializable
data class UserPresetControlBarTheme(
    @SerialName("is_enabled")
    var isEnabled: Boolean? = null,
    var elements: UserPresetControlBarThemeElements? = null
)
