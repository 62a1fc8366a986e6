package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

/**
 * The room node's router capabilities: the codecs and header extensions it can route.
 */
@Serializable
data class RouterCapabilitiesModel(
    val codecs: List<Codec>? = null,
    val headerExtensions: List<HeaderExtension>? = null,
) : BasePayloadModel()
