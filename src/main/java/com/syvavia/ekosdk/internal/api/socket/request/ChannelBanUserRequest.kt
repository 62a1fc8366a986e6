/*
 * Payload listing the users to ban; it carries no channel id of its own.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class ChannelBanUserRequest(
    val userIds: List<String>
)
