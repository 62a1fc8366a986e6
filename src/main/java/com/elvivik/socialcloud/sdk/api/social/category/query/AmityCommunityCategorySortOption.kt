/*
 * Category sort orders, by name or by creation time, with their server keys.
 */
package com.elvivik.socialcloud.sdk.api.social.category.query

enum class AmityCommunityCategorySortOption(val apiKey: String) {
    NAME("name"),
    FIRST_CREATED("firstCreated"),
    LAST_CREATED("lastCreated");
}
