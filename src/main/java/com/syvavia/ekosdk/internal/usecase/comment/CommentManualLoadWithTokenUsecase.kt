/*
 * Loads a further page of comments for a reference by paging token, passing every filter straight
 * to the comment repository. Unlike the first-page load, it marks no comments as deleted.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.syvavia.ekosdk.internal.repository.comment.CommentLoadResult
import io.reactivex.rxjava3.core.Single

class CommentManualLoadWithTokenUsecase {
    fun execute(referenceId: String, referenceType: String, isFilterByParentId: Boolean, parentId: String?, isDeleted: Boolean?, token: String): Single<CommentLoadResult> {
        return CommentRepository().loadComments(referenceId, referenceType, isFilterByParentId, parentId, isDeleted, token)
    }

}
