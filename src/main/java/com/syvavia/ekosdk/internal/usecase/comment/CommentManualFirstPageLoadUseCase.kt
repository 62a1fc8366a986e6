/*
 * Loads the first page of comments for a reference, and the result passes through unchanged. When
 * the caller asks for non-deleted comments, it also has the repository mark comments on one side
 * of the page's first id as deleted. The marking runs inside map, after the load succeeds and
 * before subscribers get the result.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult
import io.reactivex.rxjava3.core.Single

class CommentManualFirstPageLoadUseCase {
    fun execute(referenceId: String, referenceType: String, isFilterByParentId: Boolean, parentId: String?, isDeleted: Boolean?, sortOption: AmityCommentSortOption, limit: Int): Single<CommentLoadResult> {
        return CommentRepository().loadFirstPageComments(referenceType, referenceId, isFilterByParentId, parentId, isDeleted, sortOption, limit)
            .map {
                markOutDatedIsDeletedStatus(isDeleted, sortOption, it)
                it
            }
    }

    private fun markOutDatedIsDeletedStatus(isDeleted: Boolean?, sortOption: AmityCommentSortOption, it: CommentLoadResult) {
        // Runs only for a non-empty page with isDeleted exactly false, so null or true leaves
        // stored comments untouched. FIRST_CREATED marks comments before the first id, and any
        // other sort option marks those after it.
        if (it.ids.isNotEmpty()) {
            if (isDeleted != null) {
                if (!isDeleted) {
                    if (sortOption == AmityCommentSortOption.FIRST_CREATED) {
                        CommentRepository().markDeletedBeforeCommentId(it.ids.first())
                    } else {
                        CommentRepository().markDeletedAfterCommentId(it.ids.first())
                    }
                }
            }
        }
    }
}
