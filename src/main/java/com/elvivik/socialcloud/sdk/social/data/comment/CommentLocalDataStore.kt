/*
 * Reads and writes comments in the local UserDatabase through its comment DAOs. Writes and live
 * queries are handed back as Completable, Flowable or PagingSource. getComment, getLatestComments,
 * getLatestReplies and hasInLocal instead run their query on the io scheduler, block the caller
 * until it ends and return a plain value. notifyParentComment and both markDeleted methods call
 * the DAO directly on the calling thread.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class CommentLocalDataStore {

    fun saveComments(comments: List<CommentEntity>): Completable {
        // The save runs only when the Completable is subscribed, on whatever scheduler the
        // subscriber uses.
        return Completable.fromAction {
            return@fromAction UserDatabase.get().commentDao().save(comments)
        }
    }

    fun getComment(commentId: String): CommentEntity? {
        // The result is captured in a local var that is set inside the callable. blockingAwait
        // waits for the io work and then the var is returned, or null when no row matches. An
        // error thrown by the query is rethrown from blockingAwait.
        var comment: CommentEntity? = null
        return Completable.fromCallable {
            val commentEntity = UserDatabase.get().commentDao().getByIdNow(commentId)
            if (commentEntity != null) {
                comment = commentEntity
            }
        }.subscribeOn(Schedulers.io()).blockingAwait().let {
            comment
        }
    }

    fun notifyParentComment(parentId: String) {
        UserDatabase.get().commentDao().updateComment(parentId)
    }

    fun getLatestComments(referenceType: String, referenceId: String): List<AmityComment> {
        var comments: List<AmityComment> = emptyList()
        return Completable.fromCallable {
            val commentEntities =
                UserDatabase.get().commentDao().getLatestComments(referenceType, referenceId)
            // With no stored rows, the empty list assigned at the start is returned. Otherwise
            // each entity is converted to an AmityComment.
            if (commentEntities.isNotEmpty()) {
                comments = commentEntities.map { CommentModelMapper().map(it) }
            }
        }.subscribeOn(Schedulers.io()).blockingAwait().let {
            comments
        }

    }

    fun getLatestReplies(referenceType: String, referenceId: String, parentId: String): List<AmityComment> {
        var replies: List<AmityComment> = emptyList()
        return Completable.fromCallable {
            val commentEntities =
                UserDatabase.get().commentDao().getLatestReplies(
                    parentId,
                    referenceType,
                    referenceId,
                    AmityCommentSortOption.LAST_CREATED
                )
            if (commentEntities.isNotEmpty()) {
                replies = commentEntities.map { CommentModelMapper().map(it) }
            }
        }.subscribeOn(Schedulers.io()).blockingAwait().let {
            replies
        }

    }

    fun observeComment(commentId: String): Flowable<CommentEntity> {
        return UserDatabase.get().commentDao().getById(commentId)
    }

    fun markDeletedAfterCommentId(commentId: String) {
        UserDatabase.get().commentDao().markAllDeletedAfterCommentId(commentId)
    }

    fun markDeletedBeforeCommentId(commentId: String) {
        UserDatabase.get().commentDao().markAllDeletedBeforeCommentId(commentId)
    }

    fun hardDelete(commentId: String): Completable =
        UserDatabase.get().commentDao().deleteById(commentId)

    fun softDelete(commentId: String): Completable =
        UserDatabase.get().commentDao().softDeleteById(commentId)

    /**
     * Uses the same blocking pattern as getComment, but only reports whether a row with this id
     * exists.
     */
    fun hasInLocal(commentId: String): Boolean {
        var hasInLocal = false
        return Completable.fromCallable {
            val commentEntity = UserDatabase.get().commentDao().getByIdNow(commentId)
            if (commentEntity != null) {
                hasInLocal = true
            }
        }.subscribeOn(Schedulers.io()).blockingAwait().let {
            hasInLocal
        }
    }

    fun deleteByReferenceId(referenceId: String): Completable {
        return UserDatabase.get().commentDao().deleteByReferenceId(referenceId)
    }

    fun getCommentPagingSource(
        referenceId: String,
        referenceType: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): PagingSource<Int, CommentEntity> {
        // All filters pass straight to the paging DAO, which builds a PagingSource keyed by Int.
        return UserDatabase.get().commentPagingDao().getCommentPagingSource(
            referenceId,
            referenceType,
            isFilterByParentId,
            parentId,
            isDeleted,
            sortOption,
            dataTypeFilter
        )
    }

    fun getLatestComment(
        referenceId: String,
        referenceType: String,
        parentId: String?,
        isDeleted: Boolean?,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<CommentEntity> =
        UserDatabase.get().commentDao().getLatestComment(
            referenceType, referenceId, parentId, isDeleted, dynamicQueryStreamKeyCreator.hashCode(), nonce
        )

    fun getCommentByIds(postIds: List<String>): Flowable<List<CommentEntity>> =
        UserDatabase.get().commentDao().getByCommentIds(postIds)
}
