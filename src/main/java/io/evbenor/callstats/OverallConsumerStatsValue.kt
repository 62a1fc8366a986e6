/*
 * Holds nullable totals of received video and audio packets, both reassignable in place.
 */
package io.evbenor.callstats

data class OverallConsumerStatsValue(
    var totalVideoPacketReceived: Double?,
    var totalAudioPacketReceived: Double?,
)
