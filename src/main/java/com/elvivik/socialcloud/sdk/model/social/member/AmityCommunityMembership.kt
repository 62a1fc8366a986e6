/*
 * Maps membership status strings to MEMBER or BANNED.
 */
package com.elvivik.socialcloud.sdk.model.social.member

enum class AmityCommunityMembership(val value: String) {
    /** Membership status is member. */
    MEMBER("member"),

    /** Membership status is banned. */
    BANNED("banned");

    companion object {
        fun enumOf(value: String?): AmityCommunityMembership {
            AmityCommunityMembership.values().forEach {
                if (it.value == value) return it
            }

            // Null or unmatched strings fall back to MEMBER, so an unknown status counts as
            // membership.
            return MEMBER
        }
    }
}
