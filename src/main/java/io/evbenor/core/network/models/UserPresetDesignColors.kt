/*
 * Decoded JSON color values: brand and background are maps of strings, and the other colors are
 * single strings.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding.
 */
@Serializable
data class UserPresetDesignColors(
    val brand: Map<String, String>,
    val background: Map<String, String>,
    val danger: String,
    val text: String,
    @SerialName("text_on_brand")
    val textOnBrand: String,
    val success: String,
    @SerialName("video_bg")
    val videoBg: String,
    val warning: String,
)
