/*
 * Pairs a required channel id with a required list of user ids.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class ChannelRemoveUsersRequest(
    val channelId: String,
    val userIds: List<String>,
)
