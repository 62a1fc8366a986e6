package io.evbenor.core.network.models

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
    val baseURL: String,
    val organizationId: String? = null,
    val type: String? = null,
    val published: Boolean? = null,
)
