/*
 * Wraps the list of ICE servers so a serialized object with an iceServers array can be read as a
 * whole.
 */
package io.evbenor.callstats.models

import kotlinx.serialization.Serializable

@Serializable
data class IceServersWrapper(val iceServers: List<IceServerData>)
