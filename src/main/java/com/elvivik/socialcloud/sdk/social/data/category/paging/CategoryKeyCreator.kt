/*
 * Builds the cache key and SQL filter for one category query from a sort option and an optional
 * deleted flag. toMap names the query, and filterQuery limits which community_category rows it
 * covers, so the same inputs always give the same key and filter.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class CategoryKeyCreator(
    private val sortOption: AmityCommunityCategorySortOption,
    private val isDeleted: Boolean?
) : DynamicQueryStreamKeyCreator {
    override fun toMap(): Map<String, Any> {

        // A null flag becomes the text "null" because the map holds only non-null values.
        val deletedToString = isDeleted?.toString() ?: "null"


        return mapOf(
            "sortOption" to sortOption,
            "isDeleted" to deletedToString

        )
    }

    override val filterQuery: String get() =  getConditionStatement(isDeleted)

    private fun getConditionStatement(isDeleted: Boolean? ): String {
        // Example: false gives "community_category.categoryId is not null and
        // community_category.isDeleted = 0", while null adds no deleted clause.
        val isDeletedQuery = when (isDeleted) {
            true -> " and community_category.isDeleted = 1"
            false -> " and community_category.isDeleted = 0"
            else -> ""
        }



        return "community_category.categoryId is not null$isDeletedQuery"
    }
}
