/*
 * Serializable ICE settings; every field is nullable and defaults to null.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

@Serializable
data class IceParameters(
    var iceLite: Boolean? = null,
    var password: String? = null,
    var usernameFragment: String? = null
)
