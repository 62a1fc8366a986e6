/*
 * Inbound payload of polls keyed by string; when the field is absent, decoding yields an empty
 * map.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketPollsModel(
    val polls: Map<String, WebSocketPoll> = mapOf()
) : BasePayloadModel()
