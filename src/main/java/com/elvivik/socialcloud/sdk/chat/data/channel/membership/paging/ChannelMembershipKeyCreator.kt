/*
 * Describes one filtered channel member query in two forms. One is a map that serves as the
 * query's key; the other is a SQL where clause with its bound arguments, used to read the stored
 * rows.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.elvivik.socialcloud.sdk.socket.util.EkoGson

/**
 * Keys the member list of one channel by its filters; a keyword narrows it to users whose
 * display name contains it.
 */
internal class ChannelMembershipKeyCreator(
    private val channelId: String,
    private val memberships: List<AmityMembershipType>,
    private val isMuted: Boolean?,
    private val roles: AmityRoles,
    private val sortOption: AmityChannelMembershipSortOption? = null,
    private val keyword: String? = null
) : DynamicQueryStreamKeyCreator {

    /**
     * Lists are sorted, so the same filters given in another order make the same key. Nulls become
     * strings because the map holds no null values, which means a null keyword and an empty one
     * give the same key.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "channelId" to channelId,
            "memberships" to memberships.map { it.apiKey }.sorted(),
            "isMuted" to (isMuted?.toString() ?: "null"),
            "roles" to roles.sorted(),
            "sortBy" to (sortOption?.apiKey ?: ""),
            "keyword" to (keyword ?: "")
        )
    }

    /**
     * Placeholders appear in the order channel, memberships, roles, keyword, and filterArgs must
     * follow that same order. The muted filter is written inline as 1 or 0 and takes no argument.
     * For example, one membership, isMuted true, one role and the keyword "an" give four
     * placeholders. Their arguments are the channelId, that membership's apiKey, the role's JSON
     * between percent signs, and "%an%".
     */
    override val filterQuery: String
        get() {
            val membershipQuery = if (memberships.isEmpty()) "" else
                " and channel_membership.membership IN (${memberships.joinToString(", ") { "?" }})"
            val mutedQuery = isMuted?.let { " and channel_membership.isMuted = ${if (it) 1 else 0}" } ?: ""
            val rolesQuery = if (roles.isEmpty()) "" else roles.joinToString(" or ", " and (", ")") {
                "channel_membership.roles LIKE ?"
            }
            val keywordQuery = keyword?.takeIf { it.isNotEmpty() }?.let {
                " and channel_membership.userId IN (SELECT userId FROM user WHERE displayName LIKE ?)"
            } ?: ""
            return "channel_membership.channelId = ?" + membershipQuery + mutedQuery + rolesQuery + keywordQuery
        }

    /** Roles are matched inside the stored JSON array, so each is written as JSON. */
    override val filterArgs: List<Any>
        get() = listOf(channelId) + memberships.map { it.apiKey } +
                roles.map { "%${EkoGson.get().toJson(it)}%" } + listOfNotNull(keyword?.takeIf { it.isNotEmpty() }?.let { "%$it%" })
}
