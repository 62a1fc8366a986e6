/*
 * Nullable, mutable holder of a channel id, mute period and user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class ChannelSetMutedUsersRequest(
    var channelId: String? = null,
    var mutePeriod: Long? = null,
    var userIds: List<String>? = null,
)
