/*
 * Serializable snapshot of one transport's id, direction flags and WebRTC stats; every field may
 * be null.
 */
package io.evbenor.callstats.events

import io.evbenor.callstats.WebRtcTransportStats
import kotlinx.serialization.Serializable

@Serializable
data class TransportStatistics(
    val transportId: String?,
    val consuming: Boolean?,
    val producing: Boolean?,
    val stats: WebRtcTransportStats?,
)
