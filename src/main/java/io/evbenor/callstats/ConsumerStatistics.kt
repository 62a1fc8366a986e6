/*
 * Serializable per-consumer record that groups inbound video and audio stream stats under
 * consumer, peer and producer ids.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

@Serializable
data class ConsumerStatistics(
    val consumerId: String? = "",
    val peerId: String? = "",
    val producerId: String? = "",
    val videoStats: List<InboundVideoStreamStats> = emptyList(),
    val audioStats: List<InboundAudioStreamStats> = emptyList()
)
