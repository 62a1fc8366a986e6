/*
 * Carries a non-null channel id and a non-null list of user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class ChannelUnbanUserRequest(
    val channelId: String,
    val userIds: List<String>,
)
