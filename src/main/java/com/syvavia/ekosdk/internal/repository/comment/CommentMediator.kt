/*
 * Pages comments for one reference through a dynamic query stream. The first page and each later
 * page are fetched from the remote comment store, and each response is persisted locally. Its
 * tokens and comment ids then become a query token tied to this query's key creator. A second
 * comment flow comes from CommentReactorUseCase, keyed by the same key creator and nonce. The
 * constructor's filters feed both the CommentKeyCreator passed to the base class and every
 * outgoing CommentQueryRequest, so local and remote queries describe the same set.
 */
package com.syvavia.ekosdk.internal.repository.comment

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.data.comment.CommentQueryPersister
import com.elvivik.socialcloud.sdk.social.data.comment.CommentRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.keycreator.CommentKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.comment.CommentReactorUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * isFilterByParentId reaches only the request and not CommentKeyCreator, so it does not change the
 * key creator's parameters.
 */
internal class CommentMediator(
        val referenceId: String,
        val referenceType: String,
        val isFilterByParentId: Boolean,
        val parentId: String?,
        val isDeleted: Boolean?,
        val sortOption : AmityCommentSortOption,
        val dataTypeFilter: AmityCommentDataTypeFilter?
): DynamicQueryStreamMediator<CommentEntity, EkoCommentAndUserListDto, AmityComment>(
        AmityNonce.COMMENT_LIST,
        CommentKeyCreator(referenceId, referenceType, parentId, isDeleted, sortOption, dataTypeFilter)
) {

    /**
     * Built once from dataTypeFilter at construction and sent with every request. It stays null
     * when no data-type filter is given, and requests then pass null dataTypes.
     */
    private var requestAttachmentFilter : CommentQueryRequest.CommentQueryAttachmentFilter? = null

    init {
        if (dataTypeFilter != null) {
            // Each data type is sent by its apiKey string, so a filter of two types becomes a
            // two-element list of their keys.
            val types = dataTypeFilter.dataTypes.map { it.apiKey }
            val matchType = this.dataTypeFilter.matchType
            requestAttachmentFilter = CommentQueryRequest.CommentQueryAttachmentFilter(types, matchType)
        }
    }

    /**
     * Bridged to RxJava 2 and given the same reference, parent and deleted filters plus the key
     * creator, but not isFilterByParentId.
     */
    override fun provideReactorPublisher(): Flowable<AmityComment> {
        // The mediator's nonce is passed on, so the reactor follows this same query.
        return CommentReactorUseCase().execute(
                referenceId = referenceId,
                referenceType = referenceType,
                parentId = parentId,
                isDeleted = isDeleted,
                dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
                nonce = nonce
        ).toRx2()
    }

    /**
     * The sort decides which options slot holds the page size: FIRST_CREATED puts pageSize in the
     * third argument, and any other sort puts it in the fourth. Both ask for a "scrollable" page
     * with no token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<EkoCommentAndUserListDto> {
        val options = if (sortOption == AmityCommentSortOption.FIRST_CREATED)
            CommentQueryRequest.CommentQueryRequestOptions(null, null, pageSize, null,
                    null, null, "scrollable", null)
        else CommentQueryRequest.CommentQueryRequestOptions(null, null, null, pageSize,
                null, null, "scrollable", null)
        return getRequest(options)
    }

    /**
     * Later pages send only the token, in the last slot, with the same "scrollable" type and no
     * page size.
     */
    override fun getFetchByTokenRequest(token: String): Single<EkoCommentAndUserListDto> {
        val options = CommentQueryRequest.CommentQueryRequestOptions(
                null, null, null, null, null, null,
                "scrollable", token)
        return getRequest(options)
    }

    /**
     * Delegates to CommentQueryPersister and bridges its result to the RxJava 2 Completable this
     * mediator returns.
     */
    override fun persistResponse(dto: EkoCommentAndUserListDto): Completable {
        return CommentQueryPersister().persist(dto =  dto).toRx2()
    }

    /**
     * The returned comment ids become the token's primary keys, and a null comment list yields an
     * empty list. With a sort other than FIRST_CREATED, the server's previous token is stored as
     * next.
     */
    override fun convertResponseToQueryToken(dto: EkoCommentAndUserListDto): QueryStreamQueryToken {
        // Tokens swap direction when sorting newest first
        val isAscending = sortOption == AmityCommentSortOption.FIRST_CREATED
        return DynamicQueryStreamQueryToken(
                dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
                next = if (isAscending) dto.token.next else dto.token.previous,
                previous = if (isAscending) dto.token.previous else dto.token.next,
                primaryKeys = dto.comments?.map { it.commentId } ?: emptyList()
        )
    }

    /**
     * Both first-page and token requests pass through here, so the reference, parent, deleted and
     * attachment filters match across pages and only the options differ.
     */
    private fun getRequest(options: CommentQueryRequest.CommentQueryRequestOptions)
            : Single<EkoCommentAndUserListDto> {
        return CommentRemoteDataStore().getComments(
                CommentQueryRequest(
                    referenceId = referenceId,
                    referenceType = referenceType,
                    filterByParentId = isFilterByParentId,
                    parentId = parentId,
                    isDeleted = isDeleted,
                    options = options,
                    dataTypes = requestAttachmentFilter
                )
        ).toRx2()
    }

}
