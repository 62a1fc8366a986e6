/*
 * Serializable record of one poll vote, given by an id and name.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPollVote(
    val id: String,
    val name: String
)
