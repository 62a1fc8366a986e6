/*
 * Serializable user preset bundling permissions, theme, version, name and UI settings.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode, and the JSON key preset_name fills presetName.
 */
@Serializable
data class UserPresetModel(
    val permissions: UserPresetPermissionsModel? = null,
    val theme: UserPresetThemeModel? = null,
    val version: String? = null,
    @SerialName("preset_name")
    val presetName: String? = null,
    val ui: UserPresetUI? = null
)
