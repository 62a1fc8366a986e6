/*
 * Serializable model for a JSON object whose iceServers field holds a list of IceServerData
 * entries.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class IceServersWrapper(
    val iceServers: List<IceServerData>
)
