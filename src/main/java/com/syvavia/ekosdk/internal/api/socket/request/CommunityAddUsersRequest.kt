/*
 * Pairs one community ID with a list of user IDs, both nullable and reassignable.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityAddUsersRequest(
        var communityId: String? = null,
        var userIds: List<String>? = null
)
