/*
 * Outbound room configuration that pairs a list of join restriction strings with a nested
 * RoomStateAccess.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * With no arguments, this gives an empty restriction list and access levels that are all
 * NOT_ALLOWED.
 */
@Serializable
data class RoomStateConfig(
    val joinRestrictions: List<String> = emptyList(),
    val access: RoomStateAccess = RoomStateAccess()
)
