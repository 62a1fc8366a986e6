package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

/**
 * Type of request, whether the user asks to present
 * or asks to join.
 */
@Serializable
enum class WebSocketRequestToJoinType {
    /**
     * Serialized by constant name, so renaming a value changes the wire string.
     */
    REQUEST_TO_PRESENT,
    REQUEST_TO_ASK,
}
