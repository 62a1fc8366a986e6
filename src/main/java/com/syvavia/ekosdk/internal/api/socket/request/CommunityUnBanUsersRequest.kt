/*
 * Users whose ban in one community is to be lifted.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityUnBanUsersRequest(
    var communityId: String? = null,
    var userIds: List<String>? = null
)
