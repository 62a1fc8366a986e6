/*
 * Builds the message list stream for a sub-channel query by observing local messages through
 * MessageRepository. Each emitted list is run through MessageComposerUseCase and then filtered
 * again on isDeleted. ids and hasMore only decide whether that local source is used at all. When
 * nothing is loaded yet but more pages are expected, the stream emits nothing and never completes.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageComposerUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

import io.reactivex.rxjava3.core.Flowable

internal class MessageManualQueryUseCase {

    fun execute(
            subChannelId: String,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: AmityMessage.DataType?,
            ids: List<String>,
            sortOption: AmityMessageQuerySortOption,
            hasMore: Boolean,
    ): Flowable<List<AmityMessage>> {
        // ids are not used to select messages here; they only gate the data source together with
        // hasMore.
        return getDataSource(subChannelId, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type, sortOption, ids, hasMore)
                .map { it.map { message -> MessageComposerUseCase().execute(message) } }
                .map { if (isDeleted != null) it.filter { message -> message.isDeleted() == isDeleted } else it }
    }

    private fun getDataSource(
            subChannelId: String,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: AmityMessage.DataType?,
            sortOption: AmityMessageQuerySortOption,
            ids: List<String>,
            hasMore: Boolean,
    ): Flowable<List<AmityMessage>> {
        // Example: ids empty with hasMore true gives never(). ids empty with hasMore false falls
        // through to the local observation, so an empty list can still be emitted.
        return if (ids.isEmpty() && hasMore)
            Flowable.never()
        else
            observeLocalMessages(subChannelId, parentId, isFilterByParentId, isDeleted, includingTags, excludingTags, type, sortOption)
    }

    private fun observeLocalMessages(
            subChannelId: String,
            parentId: String?,
            isFilterByParentId: Boolean,
            isDeleted: Boolean?,
            includingTags: AmityTags,
            excludingTags: AmityTags,
            type: AmityMessage.DataType?,
            sortOption: AmityMessageQuerySortOption,
    ): Flowable<List<AmityMessage>> {
        // The type is passed as its apiKey or null. sortOption is forwarded as the last argument.
        return MessageRepository().observeMessages(
                subChannelId,
                isFilterByParentId,
                parentId,
                includingTags,
                excludingTags,
                isDeleted,
                type?.apiKey,
                sortOption)
    }
}
