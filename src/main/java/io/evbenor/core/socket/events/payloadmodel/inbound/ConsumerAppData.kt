package io.evbenor.core.socket.events.payloadmodel.inbound

import kotlinx.serialization.Serializable

/**
 * What a consumer carries about its producer: whose it is and whether it is a screen share.
 */
@Serializable
data class ConsumerAppData(
    val peerId: String,
    var screenShare: Boolean = false,
)
