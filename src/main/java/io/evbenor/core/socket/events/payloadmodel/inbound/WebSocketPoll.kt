/*
 * Decodes an inbound poll; no field has a default, so the JSON must supply every one.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPoll(
    val id: String,
    val options: List<WebSocketPollOption>,
    val question: String,
    val anonymous: Boolean,
    val hideVotes: Boolean,
    val createdBy: String,
)
