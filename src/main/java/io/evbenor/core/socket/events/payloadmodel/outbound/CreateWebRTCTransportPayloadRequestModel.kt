/*
 * Serializable outbound request whose three boolean flags have no defaults, so each must be set.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

@Serializable
data class CreateWebRTCTransportPayloadRequestModel(
    val forceTcp: Boolean,
    val producing: Boolean,
    val consuming: Boolean
)
