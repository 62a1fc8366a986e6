/*
 * Carries the search criteria for a community's members: community id, roles, membership filters
 * and keyword. It puts them into the parameter map together with the paging cursors and ids.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership

/**
 * The map is built once, when the token is made. A null filters value becomes an empty list and a
 * null keyword becomes an empty string, so all four keys are always present.
 */
internal class CommunityMembershipSearchQueryToken(
    var communityId: String ="",
    var roles: AmityRoles = AmityRoles(),
    var filters: List<AmityCommunityMembership>? = null,
    var keyword: String? =null,
    next:String?=null,
    previous:String?=null,
    ids:List<String> = emptyList()
): AmityQueryToken(
    parameters = mapOf(
        "communityId" to communityId,
        "roles" to roles,
        "memberships" to (filters ?: listOf() ),
        "search" to (keyword ?: "")
    ),
    next=next,
    previous = previous,
    ids=ids
)
