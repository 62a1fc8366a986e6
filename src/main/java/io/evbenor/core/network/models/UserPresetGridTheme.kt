/*
 * Serializable grid theme where every field is nullable and defaults to null, so missing keys
 * decode as null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetGridTheme(
    var multi: UserPresetMultiTheme? = null,
    var single: UserPresetSingleTheme? = null,
    var defaultView: String? = null
)
