/*
 * Builds two things from the same filters: a map whose hash identifies a member query, and an SQL
 * WHERE fragment with its arguments for reading cached memberships. filterQuery adds its
 * placeholders in the same order that filterArgs adds values (community id, memberships, roles,
 * keyword), so each ? gets its own value. A filter that adds no clause also adds no argument,
 * which keeps the two in step.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

/**
 * Keys the member list of one community by its role and membership filters and sort option.
 */
internal class CommunityMemberQueryKeyCreator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val memberships: List<AmityCommunityMembership>?,
    private val sortOption: AmityCommunityMembershipSortOption?,
    private val keyword: String? = null
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any> {
        // Roles and memberships are sorted, so the same filters given in any order make equal maps
        // and one query key. A null sort option or keyword becomes the empty string, and null
        // memberships become an empty list, so a different keyword always gives a different key.
        return mapOf(
            "communityId" to communityId,
            "roles" to roles.sorted(),
            "memberships" to (memberships?.map { it.value }?.sorted() ?: emptyList()),
            "sortBy" to (sortOption?.apiKey ?: ""),
            "keyword" to (keyword ?: "")
        )
    }

    override val filterQuery: String
        get() {
            // Adds one ? per membership inside IN, and a null or empty list adds no clause.
            // Example: two memberships give IN (?, ?).
            val membershipQuery = memberships?.takeIf { it.isNotEmpty() }?.let { list ->
                " and community_membership.communityMembership IN (${list.joinToString(", ") { "?" }})"
            } ?: ""
            // The role matches are joined with or inside one parenthesised group that is joined
            // with and to the rest, so a member passes if any role matches. Example: two roles
            // give " and (community_membership.roles LIKE ? or community_membership.roles LIKE
            // ?)".
            val rolesQuery = if (roles.isEmpty()) "" else roles.joinToString(" or ", " and (", ")") {
                "community_membership.roles LIKE ?"
            }
            // A null or empty keyword adds no clause. Otherwise the argument is the keyword
            // wrapped in %, so it matches anywhere in the user's displayName.
            val keywordQuery = keyword?.takeIf { it.isNotEmpty() }?.let {
                " and community_membership.userId IN (SELECT userId FROM user WHERE displayName LIKE ?)"
            } ?: ""
            // The community id condition always comes first, matching the first entry of
            // filterArgs.
            return "community_membership.communityId = ?" + membershipQuery + rolesQuery + keywordQuery
        }

    /** Roles are matched inside the stored JSON array, so each is written as JSON. */
    override val filterArgs: List<Any>
        get() = listOf(communityId) + (memberships?.map { it.value } ?: emptyList()) +
                roles.map { "%${EkoGson.get().toJson(it)}%" } + listOfNotNull(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" })
}
