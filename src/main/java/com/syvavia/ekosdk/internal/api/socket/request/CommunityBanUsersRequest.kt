/*
 * Holds a community id and the user ids to ban, both nullable.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityBanUsersRequest(
    var communityId: String? = null,
    var userIds: List<String>? = null,
)
