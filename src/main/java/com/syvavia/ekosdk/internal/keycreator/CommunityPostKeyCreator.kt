/*
 * Builds the key for a community feed of posts: filterQuery is a SQL condition over the post table
 * and toMap holds the values that identify the query. The condition is assembled from the
 * community target, the feed type, the deleted flag and the post types. toMap also carries sortBy
 * and the post types as a string from PostRepositoryHelper, while sortBy takes no part in the
 * condition.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepositoryHelper

class CommunityPostKeyCreator(
    private val communityId: String,
    private val sortBy: String,
    private val isDeleted: Boolean?,
    private val feedType: AmityFeedType,
    private val postTypes: List<AmityPost.DataType>
) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement(
            targetId = communityId,
            feedType = feedType.apiKey,
            includeDeleted = isDeleted,
            postTypes = postTypes
        )

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "targetId" to communityId,
            "targetType" to AmityPost.TargetType.COMMUNITY.apiKey,
            "sortBy" to sortBy,
            "isDeleted" to (isDeleted ?: false),
            "feedType" to feedType.apiKey,
            "postTypes" to PostRepositoryHelper.convertPostTypesToString(postTypes)
        )
    }

    private fun getConditionStatement(
        targetId: String,
        feedType: String,
        includeDeleted: Boolean?,
        postTypes: List<AmityPost.DataType>
    ): String {
        val baseQuery =
            "post.targetType = '${AmityPost.TargetType.COMMUNITY.apiKey}' and post.targetId = '${targetId.replace("'", "''")}'"
        val feedTypeQuery = " and post.feedType = '${feedType.replace("'", "''")}'"
        // Null adds no deleted clause, while toMap still stores it as false.
        val isDeletedQuery = if (includeDeleted == false) {
            " and post.isDeleted = 0"
        } else if (includeDeleted == true) {
            " and post.isDeleted = 1"
        } else {
            ""
        }
        val filteredPostTypeQuery =
            " and post.postDataType IN (${getPostTypesAsArrayString(postTypes)})"
        // An empty type list adds no IN clause, so every post type matches.
        val postTypeQuery = if (postTypes.isNotEmpty()) filteredPostTypeQuery else ""
        // With types given, only a non-null target is required; without them, posts that have a
        // parent post are left out.
        val excludeChildPostQuery = if (postTypes.isNotEmpty()) {
            " and post.targetId is not null"
        } else {
            " and post.parentPostId is null"
        }

        return baseQuery + feedTypeQuery + isDeletedQuery + postTypeQuery + excludeChildPostQuery
    }

    private fun getPostTypesAsArrayString(postTypes: List<AmityPost.DataType>): String {
        val stringBuilder = StringBuilder()
        // Types are quoted and comma-joined, so type keys a and b give 'a', 'b'.
        postTypes.forEachIndexed { index, type ->
            if (index == 0) {
                stringBuilder.append("'${type.apiKey}'")
            } else {
                stringBuilder.append(", '${type.apiKey}'")
            }
        }
        return stringBuilder.toString()
    }
}
