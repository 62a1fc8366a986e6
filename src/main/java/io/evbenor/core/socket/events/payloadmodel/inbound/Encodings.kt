/*
 * Serializable encoding entry in which any absent key decodes to null.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

@Serializable
data class Encodings(
    val ssrc: Long? = null,
    val rtx: Rtx? = null,
    val scalabilityMode: String? = null
)
