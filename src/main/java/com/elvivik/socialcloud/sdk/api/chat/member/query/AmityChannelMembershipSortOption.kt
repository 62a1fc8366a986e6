/*
 * Creation-time sort orders for member lists, with their server keys.
 */
package com.elvivik.socialcloud.sdk.api.chat.member.query

enum class AmityChannelMembershipSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
