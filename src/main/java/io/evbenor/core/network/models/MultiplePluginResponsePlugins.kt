/*
 * Serializable wrapper holding a list of PluginDataResponse entries under the plugins key.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MultiplePluginResponsePlugins(
    val plugins: List<PluginDataResponse>,
)
