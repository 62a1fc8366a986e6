/*
 * Nullable, mutable holder of a channel id, role and user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class ChannelRemoveRoleRequest(
    var channelId: String? = null,
    var role: String? = null,
    var userIds: List<String>? = null,
)
