/*
 * Serializable config with one string field, read and written under the key access_control instead
 * of accessControl.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PluginConfig(
    @SerialName("access_control")
    val accessControl: String
)
