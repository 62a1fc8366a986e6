/*
 * Pairs each channel-list filter with its API key and the membership keys it matches: ALL covers
 * member, banned and none, while MEMBER covers members only.
 */
package com.elvivik.socialcloud.sdk.model.chat.channel

import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType

enum class AmityChannelFilter(val apiKey: String, val memberships: List<String>) {
    ALL("all", listOf(AmityMembershipType.MEMBER.apiKey, AmityMembershipType.BANNED.apiKey, AmityMembershipType.NONE.apiKey)),
    MEMBER("member", listOf(AmityMembershipType.MEMBER.apiKey));
}
