/*
 * Holds one snapshot of parsed WebRTC statistics: nullable transport and candidate-pair entries,
 * plus string-keyed maps of per-stream RTP, producer and consumer stats.
 */
package io.evbenor.callstats

/**
 * Each map starts empty and is filled in place. copy() is shallow, so a copy shares these maps
 * with the original.
 */
data class ParsedRTCStats(
    var transport: WebRtcTransportStats? = null,
    var candidatePair: IceCandidatePairStats? = null,
    val outboundVideoRtp: MutableMap<String, OutboundVideoStreamStats> = mutableMapOf(),
    val inboundVideoRtp: MutableMap<String, InboundVideoStreamStats> = mutableMapOf(),
    val outboundAudioRtp: MutableMap<String, OutboundAudioStreamStats> = mutableMapOf(),
    val inboundAudioRtp: MutableMap<String, InboundAudioStreamStats> = mutableMapOf(),
    val remoteInboundRtp: MutableMap<String, RemoteInboundStreamStats> = mutableMapOf(),
    val producerStreamMap: MutableMap<String, ParsedProducerStats> = mutableMapOf(),
    val consumerStreamMap: MutableMap<String, ParsedConsumerStats> = mutableMapOf(),
    var staleProducerStreamMap: Boolean = false,
    var staleConsumerStreamMap: Boolean = false
)
