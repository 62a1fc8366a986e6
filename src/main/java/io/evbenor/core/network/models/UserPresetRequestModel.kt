/*
 * Serializable request model whose four fields are all optional and default to null, so callers
 * can set any subset.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class UserPresetRequestModel(
    val authToken: String? = null,
    val clientType: String? = null,
    val roomName: String? = null,
    val version: String? = null
)
