/*
 * Collects inbound video and audio RTP ids in mutable lists that default to empty.
 */
package io.evbenor.callstats

data class ParsedConsumerStats(
    val inboundVideoRtpId: MutableList<String> = mutableListOf(),
    val inboundAudioRtpId: MutableList<String> = mutableListOf(),
)
