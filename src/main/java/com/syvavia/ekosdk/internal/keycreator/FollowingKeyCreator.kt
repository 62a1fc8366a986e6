/*
 * Builds the key for the users a user follows. The SQL condition matches follow rows whose source
 * is the user and whose status is among the filter's statuses. The map holds the user id and the
 * filter's API key.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class FollowingKeyCreator(
    private val userId: String,
    private val followStatusFilter: AmityFollowStatusFilter
) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement()

    private fun getConditionStatement(): String {
        return "user_follow.sourceUserId = '${userId.replace("'", "''")}'" + getStatus()
    }

    private fun getStatus(): String {
        return " and user_follow.status IN (${getFollowStatusesAsArrayString()})"
    }

    private fun getFollowStatusesAsArrayString(): String {
        val stringBuilder = StringBuilder()
        val statuses = followStatusFilter.statuses
        // Each status is wrapped in single quotes and comma-joined, so statuses s1 and s2 give
        // 's1', 's2'.
        statuses.forEachIndexed { index, it ->
            if (index == 0) {
                stringBuilder.append("'$it'")
            } else {
                stringBuilder.append(", '$it'")
            }
        }
        return stringBuilder.toString()
    }

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "userId" to userId,
            "followStatusFilter" to followStatusFilter.apiKey
        )
    }

}
