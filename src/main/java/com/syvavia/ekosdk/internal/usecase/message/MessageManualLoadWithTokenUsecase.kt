/*
 * Loads a later page of a channel's messages by forwarding the same query filters as the
 * first-page load. A paging token takes the place of the page size, and the result is a Single of
 * CommentLoadResult.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult

import io.reactivex.rxjava3.core.Single

internal class MessageManualLoadWithTokenUsecase {

    fun execute(
            channelId: String,
            sortOption: AmityMessageQuerySortOption,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: AmityMessage.DataType?,
            token: String,
    ): Single<CommentLoadResult> {
        // The type is reduced to its apiKey, or null when absent. The token is passed last where
        // the first-page load passes limit.
        return MessageRepository().loadMessages(channelId, sortOption, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type?.apiKey, token)
    }

}
