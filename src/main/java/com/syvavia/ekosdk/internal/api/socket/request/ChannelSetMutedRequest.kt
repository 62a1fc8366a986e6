/*
 * Nullable, mutable holder of a channel id and a mute period.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class ChannelSetMutedRequest(
    var channelId: String? = null,
    var mutePeriod: Long? = null,
)
