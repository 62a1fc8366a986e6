/*
 * Carries one ICE candidate as a serializable outbound payload, with every field nullable and
 * defaulting to null.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * Only tcpType is read-only after construction; the other fields can be reassigned.
 */
@Serializable
data class IceCandidate(
    var foundation: String? = null,
    var ip: String? = null,
    var port: Int? = null,
    var priority: Int? = null,
    var protocol: String? = null,
    var type: String? = null,
    val tcpType: String? = null
)
