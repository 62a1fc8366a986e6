/*
 * Keys the global feed: both the filter and the map select only non-deleted posts.
 */
package com.syvavia.ekosdk.internal.keycreator

class GlobalFeedKeyCreator : QueryStreamKeyCreator {
    override fun optionalFilterQuery(): String {
        return "post.isDeleted = 0"
    }

    override fun toMap(): Map<String, Any> {
        return mapOf("isDeleted" to false)
    }

}
