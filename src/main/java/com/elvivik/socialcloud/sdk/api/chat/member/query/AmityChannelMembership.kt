/*
 * Membership states for narrowing a member search, each with the string key sent to the server.
 */
package com.elvivik.socialcloud.sdk.api.chat.member.query

/**
 * Membership states a member search can be narrowed to; MUTED is a flag, not a membership type.
 */
enum class AmityChannelMembership(val apiKey: String) {
    MEMBER("member"),
    BANNED("banned"),
    MUTED("muted");
}
