/*
 * Serializable pair of optional fields; JSON keys match property names, and missing keys decode as
 * null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetSingleTheme(var maxVideoCount:Int? = null,
                                 var videoFit:String? = null)
