/*
 * Builds the key for blocked users: a SQL condition matching follow rows with BLOCKED status, and
 * a map keyed by the source user id.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus

class BlockedKeyCreator(private val userId: String) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement()

    private fun getConditionStatement() = " user_follow.status = '${AmityFollowStatus.BLOCKED.apiKey}'"


    override fun toMap(): Map<String, Any> {
        return mapOf(
            "sourceUserId" to userId
        )
    }
}
