/*
 * Holds serializable audio sending counters, all nullable; remoteData is a var, so it can be
 * attached or replaced after construction.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

@Serializable
data class OutboundAudioStreamStats(
    val bytesSent: Double?,
    val packetsSent: Double?,
    val retransmittedBytesSent: Double?,
    val retransmittedPacketsSent: Double?,
    var remoteData: RemoteInboundStreamStats?,
    val nackCount: Double?,
)
