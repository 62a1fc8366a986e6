/*
 * Decodes a preset's header theme from JSON via kotlinx.serialization.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be missing from the JSON.
 */
@Serializable
data class UserPresetHeaderTheme(
    @SerialName("is_enabled")
    var isEnabled: Boolean? = null,
    @SerialName("elements")
    var elements: UserPresetHeaderThemeElements? = null
)
