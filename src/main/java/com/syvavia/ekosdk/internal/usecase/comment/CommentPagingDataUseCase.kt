/*
 * Turns the repository's paged comment stream into PagingData whose items each pass through
 * CommentComposerUseCase before they reach the consumer.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import androidx.paging.PagingData
import androidx.paging.map
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.Executors

class CommentPagingDataUseCase  {

    private companion object {
        /**
         * Because this executor is held in the companion object, one thread serves every instance
         * and every emitted PagingData. Items are therefore composed one at a time, away from the
         * thread that collects the stream.
         */
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): Flowable<PagingData<AmityComment>> {
        return CommentRepository().getCommentPagingData(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, sortOption, dataTypeFilter)
            .map {
                // Each emitted PagingData uses the shared single-thread executor.
                it.map(composerExecutor, {
                    // A new composer instance is created for each item as its page loads.
                    CommentComposerUseCase().execute(it)
                })
            }
    }

}
