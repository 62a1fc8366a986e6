/*
 * Serializable poll option with its text, its list of votes and a separately stored count.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPollOption(
    val text : String,
    val votes: List<WebSocketPollVote>,
    val count: Int
)
