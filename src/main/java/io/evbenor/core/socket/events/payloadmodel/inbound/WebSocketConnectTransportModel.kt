/*
 * Inbound payload that identifies a transport by id and carries a producing flag.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * A missing producing field decodes as false, while id is required.
 */
@Serializable
data class WebSocketConnectTransportModel(val id: String, val producing: Boolean = false): BasePayloadModel()
