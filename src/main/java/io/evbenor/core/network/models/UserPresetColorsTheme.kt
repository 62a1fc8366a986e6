/*
 * Holds a preset color theme as kotlinx-serializable data, keeping four colors as raw JSON and two
 * as strings.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so keys missing from the JSON still decode.
 */
@Serializable
data class UserPresetColorsTheme(
    var primary: JsonElement? = null,
    var secondary: JsonElement? = null,
    var text: String? = null,
    var background: JsonElement? = null,
    var textPrimary: JsonElement? = null,
    var videoBackground: String? = null
)
