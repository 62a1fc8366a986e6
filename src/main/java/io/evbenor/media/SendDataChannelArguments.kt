/*
 * Holds the data-channel options of SctpStreamParameters without a stream id; only ordered is
 * mutable.
 */
package io.evbenor.media

import io.evbenor.media.utils.Priority

class SendDataChannelArguments(
    var ordered: Boolean?,
    val maxPacketLifeTime: Int?,
    val maxRetransmits: Int?,
    val priority: Priority?,
    val label: String?,
    val protocol: String?
)
