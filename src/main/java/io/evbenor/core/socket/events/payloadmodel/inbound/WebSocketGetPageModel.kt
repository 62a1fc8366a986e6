/*
 * Payload model holding a list of peer id strings; a payload without peerIds decodes to an empty
 * list.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
internal data class WebSocketGetPageModel(val peerIds: List<String> = listOf()) :
    BasePayloadModel()
