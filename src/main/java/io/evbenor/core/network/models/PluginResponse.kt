/*
 * Serializable wrapper whose single data field carries a PluginDataResponse.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginResponse(val data: PluginDataResponse)
