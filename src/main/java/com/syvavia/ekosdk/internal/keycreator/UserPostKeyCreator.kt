/*
 * Builds the key for posts on a user's feed: a SQL condition over the post table plus a map of the
 * query values. It follows the same steps as CommunityPostKeyCreator but targets the user type and
 * has no feed-type clause. sortBy goes only into the map.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepositoryHelper

class UserPostKeyCreator(
    private val userId: String,
    private val sortBy: String,
    private val isDeleted: Boolean?,
    private val postTypes: List<AmityPost.DataType>
) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement(
            targetId = userId,
            includeDeleted = isDeleted,
            postTypes = postTypes
        )

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "targetId" to userId,
            "targetType" to AmityPost.TargetType.USER.apiKey,
            "sortBy" to sortBy,
            "isDeleted" to (isDeleted ?: false),
            "postTypes" to PostRepositoryHelper.convertPostTypesToString(postTypes)
        )
    }

    private fun getConditionStatement(
        targetId: String,
        includeDeleted: Boolean?,
        postTypes: List<AmityPost.DataType>
    ): String {
        val baseQuery =
            "post.targetType = '${AmityPost.TargetType.USER.apiKey}' and post.targetId = '${targetId.replace("'", "''")}'"
        // Null puts no deleted clause in the filter, while toMap stores false.
        val isDeletedQuery = if (includeDeleted == false) {
            " and post.isDeleted = 0"
        } else if (includeDeleted == true) {
            " and post.isDeleted = 1"
        } else {
            ""
        }
        val filteredPostTypeQuery =
            " and post.postDataType IN (${getPostTypesAsArrayString(postTypes)})"
        // Types restrict postDataType through IN, and an empty list leaves every type.
        val postTypeQuery = if (postTypes.isNotEmpty()) filteredPostTypeQuery else ""
        // When types are present, a non-null target is required; when none are, posts that have a
        // parent post are left out.
        val excludeChildPostQuery = if (postTypes.isNotEmpty()) {
            " and post.targetId is not null"
        } else {
            " and post.parentPostId is null"
        }

        return baseQuery + isDeletedQuery + postTypeQuery + excludeChildPostQuery
    }

    /**
     * Public, unlike the private one in CommunityPostKeyCreator; type keys a and b give 'a', 'b',
     * and no types give an empty string.
     */
    fun getPostTypesAsArrayString(postTypes: List<AmityPost.DataType>): String {
        val stringBuilder = StringBuilder()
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
