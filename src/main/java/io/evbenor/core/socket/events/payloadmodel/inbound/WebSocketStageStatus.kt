package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

/**
 * Status of a peer with respect to the stage.
 */
@Serializable
enum class WebSocketStageStatus {
    /**
     * Matched by constant name; a status string not listed here fails decoding.
     */
    OFF_STAGE,
    REQUESTED_TO_JOIN_STAGE,
    ACCEPTED_TO_JOIN_STAGE,
    ON_STAGE,
}
