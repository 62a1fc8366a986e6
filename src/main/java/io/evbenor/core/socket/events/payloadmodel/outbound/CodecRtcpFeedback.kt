/*
 * Serializable pair of optional strings; each defaults to null, so either may be omitted.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

@Serializable
data class CodecRtcpFeedback(var type : String ? = null , var parameter : String ? = null)
