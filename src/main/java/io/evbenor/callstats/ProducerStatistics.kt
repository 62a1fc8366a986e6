/*
 * Holds one producer's outbound video and audio stream statistics as a serializable record.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding input that lacks a key yields an empty string or list.
 */
@Serializable
data class ProducerStatistics(
    val producerId: String = "",
    val videoStats: List<OutboundVideoStreamStats> = emptyList<OutboundVideoStreamStats>(),
    val audioStats: List<OutboundAudioStreamStats> = emptyList<OutboundAudioStreamStats>(),
)
