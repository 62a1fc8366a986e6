/*
 * Comment sort orders; apiKey is the string sent for each.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.query

enum class AmityCommentSortOption(val apiKey: String) {
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
