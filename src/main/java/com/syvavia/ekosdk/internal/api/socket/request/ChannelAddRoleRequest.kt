/*
 * Payload giving a role to users in a channel; every field may be null.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelAddRoleRequest(
    var channelId: String? = null,
    var role: String? = null,
    var userIds: List<String>? = null
)
