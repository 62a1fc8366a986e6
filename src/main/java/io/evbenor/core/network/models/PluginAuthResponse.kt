/*
 * Serializable outer wrapper whose data field nests the PluginAuthDataResponse token holder.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginAuthResponse(
    val data: PluginAuthDataResponse,
)
