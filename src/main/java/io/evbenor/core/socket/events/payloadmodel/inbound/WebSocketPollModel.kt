/*
 * Serializable payload that wraps one WebSocketPoll so it can be handled as a BasePayloadModel.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPollModel(
    val poll : WebSocketPoll
) : BasePayloadModel()
