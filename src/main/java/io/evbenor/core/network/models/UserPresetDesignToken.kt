/*
 * Kotlinx.serialization model for a user preset's design tokens, with nested border types and
 * colors.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the border and spacing fields rename snake_case JSON keys.
 */
@Serializable
data class UserPresetDesignToken(
    @SerialName("border_radius") val borderRadius: BorderRadiusType,
    @SerialName("border_width") val borderWidth: BorderWidthType,
    @SerialName("spacing_base") val spacingBase: Int,
    val theme: String,
    val colors: UserPresetDesignColors
)
