/*
 * Message sort orders, keyed by the ascending and descending strings.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.query

enum class AmityMessageQuerySortOption(val apiKey: String) {
    FIRST_CREATED("asc"),
    LAST_CREATED("desc");
}
