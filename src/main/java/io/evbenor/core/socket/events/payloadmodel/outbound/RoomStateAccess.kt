/*
 * Holds a room's per-feature access levels as plain strings for outbound serialization.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * Any field left out when constructing or decoding falls back to NOT_ALLOWED.
 */
@Serializable
data class RoomStateAccess(
    val mic: String = "NOT_ALLOWED",
    val webcam: String = "NOT_ALLOWED",
    val screenShare: String = "NOT_ALLOWED",
    val plugins: String = "NOT_ALLOWED"
)
