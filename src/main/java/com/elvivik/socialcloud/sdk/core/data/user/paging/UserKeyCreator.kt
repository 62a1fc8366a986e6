/*
 * Two users of this key must agree: UserMediator tags the pages it stores with it, and
 * UserPagingDao reads them back with a key built from the same keyword and sort option.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Keys a user query by its keyword and sort order; the local query keeps only users that are not
 * deleted.
 */
internal class UserKeyCreator(
    private val keyword: String?,
    private val sortOption: AmityUserSortOption
) : DynamicQueryStreamKeyCreator {

    /**
     * A null keyword becomes "", so a null search and an empty one share a key. sortBy holds the
     * option's apiKey, not the enum name.
     */
    override fun toMap(): Map<String, Any> =
        mapOf("keyword" to (keyword ?: ""), "sortBy" to sortOption.apiKey)

    override val filterQuery: String
        get() = "user.isDeleted = 0"
}
