/*
 * Loads the first page of a channel's messages by forwarding the query filters and a page size to
 * MessageRepository. The result comes back as a Single of CommentLoadResult.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult

import io.reactivex.rxjava3.core.Single

internal class MessageManualFirstPageLoadUseCase {

    fun execute(
            channelId: String,
            sortOption: AmityMessageQuerySortOption,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: AmityMessage.DataType?,
            limit: Int,
    ): Single<CommentLoadResult> {
        // The message type reaches the repository only as its apiKey string, or null when no type
        // is given. The other arguments keep their order, with limit last.
        return MessageRepository().loadFirstPageMessages(channelId, sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type?.apiKey, limit)
    }
}
