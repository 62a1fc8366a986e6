package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A plugin the user may run, as the plugins API lists it: what it is and where its page lives.
 */
@Serializable
data class PluginDataResponse(
    val id: String,
    val name: String,
    val description: String = "",
    val picture: String = "",
    val private: Boolean = false,
    val staggered: Boolean = false,
    @SerialName("base_url")
    val baseURL: String,
)
