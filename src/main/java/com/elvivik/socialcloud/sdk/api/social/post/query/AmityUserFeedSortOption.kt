/*
 * User feed sort orders; apiKey is the string sent for each.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

enum class AmityUserFeedSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
