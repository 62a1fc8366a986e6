/*
 * Sends comment requests to the server through a CommentApi obtained from AmityHttpClient. Every
 * method follows one pattern: it gets the API as a Single, then makes a single call inside
 * flatMap, so the call runs only after the client Single emits. A failure to get the client or in
 * the call itself reaches the caller as the Single's error. The class holds no state, so its
 * methods can be called in any order.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommentCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentQueryRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommentUpdateRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

internal class CommentRemoteDataStore {

    fun createComment(
        referenceType: String,
        referenceId: String,
        parentId: String?,
        commentId: String?,
        data: JsonObject?,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<EkoCommentAndUserListDto> {
        // commentId is the first constructor argument even though it is the fourth parameter here,
        // and it may be null.
        val request = CommentCreateRequest(
            commentId,
            referenceType,
            referenceId,
            parentId,
            data,
            attachments,
            metadata,
            mentionees
        )
        return AmityHttpClient.get(CommentApi::class)
            .flatMap {
                it.createComment(request)
            }
    }

    fun updateComment(
        commentId: String,
        data: JsonObject?,
        attachments: JsonArray?,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<EkoCommentAndUserListDto> {
        val request = CommentUpdateRequest(
            commentId,
            data,
            attachments,
            metadata,
            mentionees
        )
        return AmityHttpClient.get(CommentApi::class)
            .flatMap {
                // The id is sent both as its own argument and inside the request body.
                it.updateComment(commentId, request)
            }
    }

    /**
     * hardDelete is passed through unchanged, and the caller receives the server's deletion
     * result.
     */
    fun deleteComment(commentId: String, hardDelete: Boolean): Single<EkoDeletionDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.deleteComment(commentId, hardDelete) }
    }

    /**
     * Only limit, skip, type and token are taken from options, the last two by name, so first,
     * last and the data-type filters fall back to the defaults of queryComments.
     */
    fun queryComments(request: CommentQueryRequest): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.queryComments(request.referenceId,
                request.referenceType,
                request.filterByParentId,
                request.parentId,
                request.isDeleted,
                request.sortBy,
                request.options.limit,
                request.options.skip,
                type = request.options.type,
                token = request.options.token) }
    }

    /**
     * Returns the comment and user list from the server after flagging.
     */
    fun flagComment(commentId: String): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.flagComment(commentId) }
    }

    fun unflagComment(commentId: String): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.unflagComment(commentId) }
    }

    /**
     * Returns the raw JSON response without mapping it to a DTO.
     */
    fun isFlaggedByMe(commentId: String): Single<JsonObject> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.isFlaggedByMe(commentId) }
    }

    /**
     * Uses the same endpoint as queryComments but passes every option. When dataTypes is null, the
     * safe calls send null for both matchType and values.
     */
    fun getComments(request: CommentQueryRequest): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap {
                it.queryComments(
                    request.referenceId,
                    request.referenceType,
                    request.filterByParentId,
                    request.parentId,
                    request.isDeleted,
                    request.sortBy,
                    request.options.limit,
                    request.options.skip,
                    request.options.first,
                    request.options.last,
                    request.options.type,
                    request.options.token,
                    request.dataTypes?.matchType,
                    request.dataTypes?.values
                )
            }
    }

    /**
     * Fetches all the ids in one request, and an empty list is sent unchanged.
     */
    fun getCommentByIds(
        commentIds: List<String>
    ): Single<EkoCommentAndUserListDto> {
        return AmityHttpClient.get(CommentApi::class)
            .flatMap { it.getCommentByIds(commentIds) }
    }

}
