/*
 * Serializable set of three recorder kinds, encoded and decoded by their constant names.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

@Serializable
enum class WebSocketRecorderType {
    NONE, RECORDER, LIVESTREAMER
}
