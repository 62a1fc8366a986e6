/*
 * Serializable ICE server entry: only the URL is required, and the username, credential and
 * credential type each default to null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class IceServerData(
    val url: String,
    val username: String? = null,
    val credential: String? = null,
    val credentialType: String? = null
)
