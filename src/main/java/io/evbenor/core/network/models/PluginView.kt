package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * This class represents a plugin view.
 *
 * @param url url of the plugin
 * @param suggestedPosition suggested position of the plugin view
 */
@Serializable
data class PluginView (
    var url: String,
    var suggestedPosition: String)
