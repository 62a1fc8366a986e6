/*
 * Inbound payload holding a batch of chat messages, decoded with kotlinx.serialization.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * A missing messages field decodes as an empty list.
 */
@Serializable
data class WebSocketChatMessagesModel(val messages: List<WebSocketChatMessage> = listOf()): BasePayloadModel()
