/*
 * Holds per-stream jitter, loss and round-trip figures, each nullable, as a type that
 * kotlinx.serialization can encode and decode.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInboundStreamStats(
    val jitter: Double?,
    val fractionLost: Double?,
    val roundTripTime: Double?,
    val roundTripTimeMeasurements: Double?,
    val totalRoundTripTime:Double?,
    val packetsLost: Double?,
    val localId: String?
)
