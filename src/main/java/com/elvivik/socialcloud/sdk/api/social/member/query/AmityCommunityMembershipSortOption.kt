/*
 * Member sort orders; apiKey is the string sent for each.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

enum class AmityCommunityMembershipSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
