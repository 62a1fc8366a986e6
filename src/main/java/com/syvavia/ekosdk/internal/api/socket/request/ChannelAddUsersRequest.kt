/*
 * Payload naming a channel and the users to add to it; both fields are required.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelAddUsersRequest(
    val channelId: String,
    val userIds: List<String>
)
