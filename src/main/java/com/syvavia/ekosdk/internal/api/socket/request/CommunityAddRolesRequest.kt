/*
 * Pairs one community ID with lists of roles and user IDs, all nullable and reassignable.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityAddRolesRequest(
        var communityId: String? = null,
        var roles: List<String>? = null,
        var userIds: List<String>? = null
)
