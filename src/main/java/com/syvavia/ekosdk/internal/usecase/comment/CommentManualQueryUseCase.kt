/*
 * Builds a live comment list for one reference, reading the comments already loaded by id, locally
 * stored comments past a pivot id, or both merged, depending on sort option and paging state.
 * execute lets getDataSource pick the source and then filters on the deleted flag.
 * getCombinedResults joins the two streams, putting local comments ahead for LAST_CREATED and
 * behind otherwise. A fresh repository is created for each read.
 */
package com.syvavia.ekosdk.internal.usecase.comment

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.CommentComposerUseCase
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

internal class CommentManualQueryUseCase {

    fun execute(
        referenceType: String,
        referenceId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        ids: MutableList<String>,
        hasMore: Boolean
    ): Flowable<MutableList<AmityComment>> {
        return getDataSource(
            referenceType,
            referenceId,
            isFilterByParentId,
            parentId,
            isDeleted,
            sortOption,
            ids,
            hasMore
        ).map { comments ->
            isDeleted?.let {
                // A null isDeleted passes the list through; true keeps only deleted comments and
                // false keeps only the rest.
                comments.filter { it.isDeleted() == isDeleted }.toMutableList()
            } ?: comments
        }
    }

    private fun getDataSource(
        referenceType: String,
        referenceId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        isDeleted: Boolean?,
        sortOption: AmityCommentSortOption,
        ids: MutableList<String>,
        hasMore: Boolean
    ): Flowable<MutableList<AmityComment>> {
        // Branches are tried in order. With ids [a, b], LAST_CREATED always merges; any other sort
        // option reads only [a, b] while hasMore is true and merges once it is false. Empty ids
        // reach a merge only when hasMore is false.
        return when {
            ids.isEmpty() && hasMore -> {
                // No ids yet while more pages remain: emit nothing
                Flowable.never()
            }

            sortOption == AmityCommentSortOption.LAST_CREATED -> getCombinedResults(
                referenceType, referenceId, isFilterByParentId, parentId, sortOption, ids
            )

            hasMore -> observeCommentByIds(ids, sortOption)

            else -> getCombinedResults(
                referenceType, referenceId, isFilterByParentId, parentId, sortOption,
                ids
            )
        }
    }


    private fun getCombinedResults(
        referenceType: String,
        referenceId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        sortOption: AmityCommentSortOption,
        ids: MutableList<String>
    ): Flowable<MutableList<AmityComment>> {
        // combineLatest waits until both streams have emitted once, then rebuilds the whole list
        // whenever either one emits again.
        return Flowable.combineLatest(
            observeCommentByIds(ids, sortOption),
            observeLocalComments(
                referenceType,
                referenceId,
                isFilterByParentId,
                parentId,
                sortOption,
                ids
            ),
            BiFunction { comments: MutableList<AmityComment>, localComments: MutableList<AmityComment> ->
                mutableListOf<AmityComment>().also {
                    // Building a comment list in pivot + descendant pattern
                    if (sortOption == AmityCommentSortOption.LAST_CREATED) {
                        // With ids [c3, c2, c1] and local [n1], LAST_CREATED yields [n1, c3, c2,
                        // c1]; other sort options yield [c3, c2, c1, n1].
                        it.addAll(localComments)
                        it.addAll(comments)
                    } else {
                        it.addAll(comments)
                        it.addAll(localComments)
                    }
                }
            }
        )
    }


    /**
     * CommentComposerUseCase runs on each emitted comment, and each emission is returned as a new
     * mutable list.
     */
    private fun observeCommentByIds(
        ids: MutableList<String>,
        sortOption: AmityCommentSortOption
    ): Flowable<MutableList<AmityComment>> {
        val repository = CommentRepository()
        return repository.getCommentCollection(ids, sortOption).map { list ->
            list.map { CommentComposerUseCase().execute(it) }
            list.toMutableList()
        }
    }

    private fun observeLocalComments(
        referenceType: String,
        referenceId: String,
        isFilterByParentId: Boolean,
        parentId: String?,
        sortOption: AmityCommentSortOption,
        ids: MutableList<String>
    ): Flowable<MutableList<AmityComment>> {
        // A null pivot is passed here because first() or last() would throw on an empty list.
        if (ids.isEmpty()) {
            return CommentRepository().observeCommentAfter(
                referenceType,
                referenceId,
                parentId,
                isFilterByParentId,
                sortOption,
                null
            )
                .map { list ->
                    list.map { CommentComposerUseCase().execute(it) }
                    list.toMutableList()
                }
        }

        // The pivot is the id at the end of the list that meets the local comments: for ids [a, b,
        // c] it is a under LAST_CREATED and c otherwise.
        val pivotId = if (sortOption == AmityCommentSortOption.LAST_CREATED) ids.first() else ids.last()
        return CommentRepository().observeCommentAfter(
            referenceType,
            referenceId,
            parentId,
            isFilterByParentId,
            sortOption,
            pivotId
        )
            .map { list ->
                list.map { CommentComposerUseCase().execute(it) }
                list.toMutableList()
            }
    }
}
