/*
 * Serializable holder for one nullable flag, read from the JSON key "is_enabled"; defaults to null
 * when absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetSetupScreenTheme(@SerialName("is_enabled") var isEnabled:Boolean? = null)
