/*
 * Holds one plugin's configuration as a kotlinx-serializable data class for decoding network
 * responses.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Only views and contentScript have defaults, so a payload may omit them; every other field,
 * nullable ones included, needs a value.
 */
@Serializable
data class PluginConfigResponse(
    val name: String,
    val pluginId: String,
    val version: String,
    val description: String,
    val author: String?,
    val repository: String?,
    val tags: Array<String>,
    val picture: String,
    val url: String?,
    val files: PluginFiles,
    val views: Map<String, PluginView> = emptyMap(),
    val contentScript: String? = null,
)
