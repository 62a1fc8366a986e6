/*
 * Holds an inbound consumer payload that kotlinx.serialization decodes, as a subtype of
 * BasePayloadModel.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * If rtpParameters or appData is absent, it falls back to its default; any other missing field
 * makes decoding fail.
 */
@Serializable
data class WebSocketConsumerModel(
    val peerId: String,
    val producerId: String,
    val id: String,
    val kind: String,
    val rtpParameters: ConsumerRtpParameters = ConsumerRtpParameters(),
    val type: String,
    val appData: ConsumerAppData? = null,
    val remotelyPaused: Boolean,
    val producerPaused: Boolean
): BasePayloadModel()
