/*
 * Maps each member-list filter to its key, the membership types it includes and an optional mute
 * flag.
 */
package com.elvivik.socialcloud.sdk.api.chat.member.query

import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType

/**
 * Which members a member query lists: by membership type, and MUTED by the mute flag.
 */
enum class AmityChannelMembershipFilter(
    val apiKey: String,
    val memberships: List<AmityMembershipType>,
    val isMuted: Boolean?
) {
    ALL("all", listOf(AmityMembershipType.MEMBER, AmityMembershipType.BANNED), null),
    MEMBER("member", listOf(AmityMembershipType.MEMBER), null),
    BANNED("banned", listOf(AmityMembershipType.BANNED), null),
    /**
     * Muted asks only for regular members with the mute flag set, so banned users are not among
     * the requested types.
     */
    MUTED("muted", listOf(AmityMembershipType.MEMBER), true);
}
