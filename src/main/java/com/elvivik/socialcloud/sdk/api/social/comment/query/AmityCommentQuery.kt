/*
 * Builds and runs a paged comment query. Target picks what the comments belong to and returns a
 * Builder that holds that reference id and type. The Builder collects optional settings, and
 * build() copies them into an immutable query. That query's query() hands every setting to
 * CommentPagingDataUseCase and returns its stream of pages.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.model.social.comment.CommentType
import com.syvavia.ekosdk.internal.usecase.comment.CommentPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * Pages the comments of a post, story or content. Without parentId only top-level comments are
 * listed; with it, the replies of that comment.
 */
class AmityCommentQuery private constructor(
    private val referenceId: String,
    private val referenceType: String,
    private val parentId: String?,
    private val isFilterByParentId: Boolean,
    private val includeDeleted: Boolean?,
    private val sortOption: AmityCommentSortOption,
    private val dataTypeFilter: AmityCommentDataTypeFilter?
) {

    fun query(): Flowable<PagingData<AmityComment>> {
        return CommentPagingDataUseCase().execute(
            referenceId,
            referenceType,
            isFilterByParentId,
            parentId,
            includeDeleted,
            sortOption,
            dataTypeFilter
        )
    }

    /**
     * Each method keeps the given id and uses the CommentType value as the reference type, so the
     * three kinds differ only in that value.
     */
    class Target internal constructor() {
        fun post(postId: String) = Builder(postId, CommentType.POST.value)
        fun story(storyId: String) = Builder(storyId, CommentType.STORY.value)
        fun content(contentId: String) = Builder(contentId, CommentType.CONTENT.value)
    }

    class Builder internal constructor(
        private val referenceId: String,
        private val referenceType: String
    ) {
        private var parentId: String? = null
        private var isFilterByParentId: Boolean = true
        /**
         * Stays null unless includeDeleted() is called, so the use case receives null rather than
         * false.
         */
        private var includeDeleted: Boolean? = null
        private var sortOption: AmityCommentSortOption = AmityCommentSortOption.LAST_CREATED
        private var dataTypeFilter: AmityCommentDataTypeFilter? = null

        fun parentId(parentId: String?) = apply {
            this.parentId = parentId
            this.isFilterByParentId = true
        }

        fun includeDeleted(includeDeleted: Boolean) = apply { this.includeDeleted = includeDeleted }

        fun sortBy(sortOption: AmityCommentSortOption) = apply { this.sortOption = sortOption }

        /**
         * A later call replaces the earlier filter; two filters are never combined.
         */
        fun dataTypes(dataTypeFilter: AmityCommentDataTypeFilter) = apply { this.dataTypeFilter = dataTypeFilter }

        /**
         * Copies the current values, so later calls on the builder do not change a query that is
         * already built.
         */
        fun build() = AmityCommentQuery(
            referenceId,
            referenceType,
            parentId,
            isFilterByParentId,
            includeDeleted,
            sortOption,
            dataTypeFilter
        )
    }
}
