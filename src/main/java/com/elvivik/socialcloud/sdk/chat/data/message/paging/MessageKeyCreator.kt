package com.elvivik.socialcloud.sdk.chat.data.message.paging

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Keys the message list of one sub channel by its filters. Tags are matched inside the stored
 * JSON array of the message, each written as JSON, e.g. tags LIKE '%"sticker"%'.
 */
internal class MessageKeyCreator(
    private val subChannelId: String,
    private val isFilterByParentId: Boolean,
    private val parentId: String?,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?,
    private val sortOption: AmityMessageQuerySortOption,
    private val queryType: String?,
    private val aroundMessageId: String?,
    private val uniqueId: String? = null
) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "subChannelId" to subChannelId,
            "isFilterByParentId" to isFilterByParentId,
            "parentId" to (parentId ?: "null"),
            "includingTags" to includingTags,
            "excludingTags" to excludingTags,
            "isDeleted" to (isDeleted?.toString() ?: "null"),
            "sortOption" to sortOption.apiKey,
            "type" to (queryType ?: "null"),
            "aroundMessageId" to (aroundMessageId ?: "null"),
            "uniqueId" to (uniqueId ?: "null")
        )
    }

    override val filterQuery: String
        get() {
            val parentQuery = when {
                !isFilterByParentId -> ""
                parentId == null -> " and ekomessage.parentId is null"
                else -> " and ekomessage.parentId = ?"
            }
            val deletedQuery = isDeleted?.let { " and ekomessage.isDeleted = ${if (it) 1 else 0}" } ?: ""
            val typeQuery = queryType?.let { " and ekomessage.type = ?" } ?: ""
            val includingQuery = if (includingTags.isEmpty()) "" else
                includingTags.joinToString(" or ", " and (", ")") { "ekomessage.tags LIKE ?" }
            val excludingQuery = excludingTags.joinToString("") { " and ekomessage.tags NOT LIKE ?" }
            return "ekomessage.subChannelId = ?" +
                    parentQuery + deletedQuery + typeQuery + includingQuery + excludingQuery
        }

    override val filterArgs: List<Any>
        get() = listOf(subChannelId) + listOfNotNull(parentId?.takeIf { isFilterByParentId }, queryType) +
                (includingTags + excludingTags).map { "%${EkoGson.get().toJson(it)}%" }
}
