/*
 * Builds the paged message stream for a sub-channel from the message repository and composes each
 * message in every emitted PagingData. Every filter, sort and anchor argument is forwarded
 * unchanged. The repository takes its arguments in a different order from execute, so
 * isFilterByParentId and aroundMessageId appear in other positions in that call.
 */
package com.syvavia.ekosdk.internal.usecase.message

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuerySortOption
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageComposerUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

class GetMessagePagingDataUseCase {

    fun execute(
        subChannelId: String,
        parentId: String?,
        includingTags: AmityTags,
        excludingTags: AmityTags,
        isFilterByParentId: Boolean,
        isDeleted: Boolean?,
        sortOption: AmityMessageQuerySortOption,
        type: AmityMessage.DataType?,
        aroundMessageId: String?
    ): Flowable<PagingData<AmityMessage>> {
        // Argument order must match the repository signature, not the order of execute's
        // parameters.
        return MessageRepository().getMessagePagingData(
            subChannelId, isFilterByParentId, parentId, includingTags, excludingTags, isDeleted,
            aroundMessageId, sortOption, type
        )
            .map {
                // A new cached thread pool is created for each emitted PagingData, and the
                // composer work for that page set runs on it.
                it.map(Executors.newCachedThreadPool()) { result: AmityMessage ->
                    MessageComposerUseCase().execute(result)
                }
            }
    }

}
