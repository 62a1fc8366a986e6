/*
 * Describes one community list query in two forms: a key map and an SQL condition on the local
 * community table. toMap covers all five parameters, keyword and sort included, while filterQuery
 * uses only the category, membership and deletion state. The mediator and the paging DAO each
 * build an instance from the same parameters.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

internal class CommunityKeyCreator(
    private val keyword: String, private val categoryId: String,
    private val filter: AmityCommunityFilter, private val sortOption: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) :
    DynamicQueryStreamKeyCreator {

    /**
     * A null isDeleted is stored as the string "null", so null, true and false give three
     * different keys.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "keyword" to keyword,
            "filter" to filter,
            "categoryId" to categoryId,
            "sortOption" to sortOption.apiKey,
            "isDeleted" to (isDeleted?.toString() ?: "null")
        )
    }

    override val filterQuery: String get() {
        return getConditionStatement(categoryId, filter, isDeleted)
    }

    private fun getConditionStatement(
        categoryId: String,
        filter: AmityCommunityFilter,
        isDeleted: Boolean?
    ): String {
        // single quotes are doubled so the id stays inside the SQL string literal
        val categoryStatement =
            if (categoryId.isBlank()) "" else " and community.communityId in (SELECT communityId from category where categoryId = '${categoryId.replace("'", "''")}')"
        val membershipFilter = when (filter) {
            AmityCommunityFilter.ALL -> ""
            AmityCommunityFilter.MEMBER -> " and community.isJoined = 1"
            AmityCommunityFilter.NOT_MEMBER -> " and community.isJoined = 0"
        }
        val isDeletedFilter = isDeleted?.let { if (it) " and community.isDeleted = 1" else " and community.isDeleted = 0" } ?: ""
        // Each fragment starts with " and " so it chains onto the base condition; for example, a
        // blank category, MEMBER and isDeleted false give "community.communityId is not null and
        // community.isJoined = 1 and community.isDeleted = 0".
        return "community.communityId is not null".plus(categoryStatement).plus(membershipFilter).plus(isDeletedFilter)
    }
}
