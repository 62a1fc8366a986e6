/*
 * Holds plugin start and close permissions plus named PluginConfig entries; no field has a
 * default, so decoding requires every key.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParticipantPluginPreset (
    @SerialName("can_close")
    val canClose: Boolean,
    @SerialName("can_start")
    val canStart: Boolean,
    val config: Map<String, PluginConfig>
)
