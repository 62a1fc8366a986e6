/*
 * Serializable envelope placing a MultiplePluginResponsePlugins value under one data property.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MultiplePluginResponse(
    val data: MultiplePluginResponsePlugins
)
