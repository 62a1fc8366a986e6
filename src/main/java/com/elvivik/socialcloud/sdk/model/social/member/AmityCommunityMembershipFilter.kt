package com.elvivik.socialcloud.sdk.model.social.member

import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType

// Community membership filter type used for filtering community membership APIs.
enum class AmityCommunityMembershipFilter(val value: String, val memberships: List<String>) {

    /** This includes all the community memberships. */
    ALL("all", listOf(AmityMembershipType.MEMBER.apiKey, AmityMembershipType.BANNED.apiKey)),

    /** This includes only the users who are community members.. */
    MEMBER("member", listOf(AmityMembershipType.MEMBER.apiKey)),

    /** This includes only the users who are banned from the community. */
    BANNED("banned", listOf(AmityMembershipType.BANNED.apiKey));

    /**
     * ALL sends both the member and banned membership keys, while MEMBER and BANNED each send just
     * one.
     */
    companion object {
        fun enumOf(value: String): AmityCommunityMembershipFilter {
            AmityCommunityMembershipFilter.values().forEach {
                if (value == it.value) return it
            }

            // Unknown values fall back to ALL, which widens the query to include banned users.
            return ALL
        }
    }
}
