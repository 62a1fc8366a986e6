/*
 * Serializable wrapper with one optional grid field, null when the JSON omits it.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetThemeModel(var grid : UserPresetGridTheme? = null)
