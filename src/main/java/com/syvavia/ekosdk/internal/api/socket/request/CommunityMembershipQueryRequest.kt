/*
 * Describes a member query for one community, with filters, sort, search and nested paging
 * options.
 */
package com.syvavia.ekosdk.internal.api.socket.request

/**
 * memberships and roles have no defaults, so callers must pass them, though null is allowed.
 */
data class CommunityMembershipQueryRequest(
    val communityId: String,
    val memberships: List<String>?,
    val roles: List<String>?,
    val sortBy: String?= null,
    val options: CommunityMembershipQueryOptions? = null,
    val search: String? = null
){
    data class CommunityMembershipQueryOptions(
        var limit: Int? = null,
        var token: String? = null
    )
}
