/*
 * Serializable BasePayloadModel with an optional peerId, which becomes null when the field is
 * absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketPeerPinnedModel(
    val peerId: String? = null,
) : BasePayloadModel()
