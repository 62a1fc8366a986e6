/*
 * Builds the SQL condition and the key map that identify one channel query stream, from a set of
 * channel types, a membership filter, included and excluded tags and an optional deleted flag.
 * ChannelMediator and ChannelPagingDao each construct it from the same five arguments, so remote
 * fetches and local paging share one key. The condition is rebuilt on every read of filterQuery,
 * while toMap turns the same inputs into plain values.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelHelper
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.keycreator.toSqlArray

class ChannelKeyCreator(
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
) : DynamicQueryStreamKeyCreator {
    /**
     * Recomputed on every access, so each read also fetches the active user id from the session
     * store again.
     */
    override val filterQuery: String
        get() = getConditionStatement(types, filter, includingTags, excludingTags, isDeleted)

    /**
     * A null isDeleted becomes the text "null" because the map's value type is non-null Any.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
                "types" to ChannelHelper.getChannelTypes(types),
                "filter" to filter.apiKey,
                "includingTags" to includingTags,
                "excludingTags" to excludingTags,
                "isDeleted" to (isDeleted?.toString() ?: "null")
        )
    }

    private fun getConditionStatement(
        types: Set<AmityChannel.Type>,
        filter: AmityChannelFilter,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isDeleted: Boolean?,
    ): String {
        // The type clause is always present and comes first, and every later clause starts with "
        // and" so it can be appended directly.
        val typeFilterStatement = "channel.channelType IN (${ChannelHelper.getChannelTypes(types).toSqlArray()})"
        // single quotes are doubled so the id stays inside the SQL string literal
        val activeUserId = SessionLocalDataStore().getActiveUserId()?.replace("'", "''")
        // ALL adds no membership condition, and any other filter keeps only channels where the
        // active user holds one of that filter's memberships.
        val memberFilterStatement = if (filter == AmityChannelFilter.ALL) ""
        else " and channel.channelId IN (SELECT channelId from channel_membership where membership IN (${filter.memberships.toSqlArray()}) and userId = '$activeUserId')"
        var inclTagFilterStatement = ""
        // An empty tag set adds no clause rather than an empty IN list.
        if (!(includingTags.isEmpty())) {
            inclTagFilterStatement = " and channel.channelId IN (SELECT channelId from channel_tag where tagName IN (${includingTags.toSqlArray()}))"
        }
        var exclTagFilterStatement = ""
        if (!(excludingTags.isEmpty())) {
            exclTagFilterStatement = " and channel.channelId not IN (SELECT channelId from channel_tag where tagName IN (${excludingTags.toSqlArray()}))"
        }
        var isDeletedFilterStatement = ""
        // A null isDeleted adds no clause, so deleted and non-deleted channels both match.
        isDeleted?.let {
            isDeletedFilterStatement = if (it) " and channel.isDeleted = 1"
            else " and channel.isDeleted = 0"
        }
        // For example, filter ALL, no tags and isDeleted false give the type clause followed by "
        // and channel.isDeleted = 0".
        return "$typeFilterStatement" +
                "$memberFilterStatement" +
                "$inclTagFilterStatement" +
                "$exclTagFilterStatement" +
                "$isDeletedFilterStatement"
    }
}
