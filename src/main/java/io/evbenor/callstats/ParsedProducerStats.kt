/*
 * Collects outbound video and audio RTP ids in mutable lists that default to empty.
 */
package io.evbenor.callstats

data class ParsedProducerStats(
    val outboundVideoRtpId: MutableList<String> = mutableListOf(),
    val outboundAudioRtpId: MutableList<String> = mutableListOf(),
)
