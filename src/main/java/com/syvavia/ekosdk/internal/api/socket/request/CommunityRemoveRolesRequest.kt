/*
 * Roles to remove from the given users in one community.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityRemoveRolesRequest(
    var communityId: String? = null,
    var roles: List<String>? = null,
    var userIds: List<String>? = null
)
