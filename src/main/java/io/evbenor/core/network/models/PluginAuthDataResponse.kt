/*
 * Serializable holder of one token string, nested inside PluginAuthResponse's data field.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginAuthDataResponse(
    val token: String,
)
