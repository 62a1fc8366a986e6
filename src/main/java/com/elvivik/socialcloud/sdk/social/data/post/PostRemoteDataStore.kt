/*
 * Wraps each post-related server call in an RxJava Single. Every method asks AmityHttpClient for a
 * PostApi instance and flatMaps it into exactly one PostApi call. The call therefore runs only
 * once that instance is emitted, and any error from either step ends the Single. The class keeps
 * no state, so its methods can be called in any order. Create and edit first pack their arguments
 * into a request object, and the two query methods fix the target type before passing the
 * remaining filters through.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CreatePostV4Request
import com.syvavia.ekosdk.internal.api.socket.request.PostUpdateRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * Each method returns the PostApi response unchanged and does not map or cache it.
 */
internal class PostRemoteDataStore {

    fun fetchPost(postId: String): Single<EkoPostQueryDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.getPost(postId) }
    }

    /**
     * Approve and decline take only the post id and return the same query DTO type that fetchPost
     * returns.
     */
    fun approvePost(postId: String): Single<EkoPostQueryDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.approvePost(postId) }
    }

    fun declinePost(postId: String): Single<EkoPostQueryDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.declinePost(postId) }
    }

    /**
     * hardDelete is passed through untouched. The result is a deletion DTO, not the post.
     */
    fun deletePost(postId: String, hardDelete: Boolean): Single<EkoDeletionDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.deletePost(postId, hardDelete) }
    }

    fun createPost(
        targetType: String,
        targetId: String,
        data: JsonObject,
        attachments: List<AmityPostAttachment>?,
        dataType: AmityPost.DataType? = null,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
    ): Single<EkoPostQueryDto> {
        // The request is built when createPost is called, before anything subscribes. A null
        // dataType sends null instead of a key, and a non-null one sends its apiKey.
        val createPostRequest = CreatePostV4Request(
            targetType,
            targetId,
            data,
            dataType?.apiKey,
            attachments,
            metadata,
            mentionees
        )
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.createPost(createPostRequest) }
    }

    fun flagPost(postId: String): Single<EkoPostQueryDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.flagPost(postId) }
    }

    fun unFlagPost(postId: String): Single<EkoPostQueryDto> {
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.unflagPost(postId) }
    }

    fun editPost(
        postId: String,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ): Single<EkoPostQueryDto> {
        val request = PostUpdateRequest(
            postId = postId,
            data = data,
            metadata = metadata,
            mentionees = mentionees,
            attachments = attachments
        )
        // The post id goes both into the request body above and into the updatePost call itself.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi -> postApi.updatePost(postId, request) }
    }

    fun getCommunityPosts(
        targetId: String,
        sortBy: String,
        isDeleted: Boolean?,
        feedType: String?,
        dataTypes: List<String>? = null,
        matchingOnlyParentPost: Boolean = true,
        limit: Int? = null,
        token: String? = null
    ): Single<EkoPostQueryDto> {
        // The single optional feedType is wrapped in a one-element list, and a null feedType sends
        // null. matchingOnlyParentPost is sent as includeDeleteByPsOnly and defaults to true.
        // limit and token default to null and are passed on as given.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi ->
                postApi.queryPosts(
                    targetType = "community",
                    targetId = targetId,
                    sortBy = sortBy,
                    deleted = isDeleted,
                    feedTypes = feedType?.let { listOf(it) },
                    dataTypes = dataTypes,
                    includeDeleteByPsOnly = matchingOnlyParentPost,
                    limit = limit,
                    token = token
                )
            }
    }

    fun getUserPosts(
        userId: String,
        isDeleted: Boolean?,
        postTypes: List<String>?,
        sortBy: String,
        matchingOnlyParentPost: Boolean = true,
        limit: Int? = null,
        token: String? = null
    ): Single<EkoPostQueryDto> {
        // This matches the community query, except that the target type is "user" and no feedTypes
        // argument is given. postTypes is sent as dataTypes.
        return AmityHttpClient.get(PostApi::class).flatMap { postApi ->
            postApi.queryPosts(
                targetType = "user",
                targetId = userId,
                sortBy = sortBy,
                deleted = isDeleted,
                dataTypes = postTypes,
                includeDeleteByPsOnly = matchingOnlyParentPost,
                limit = limit,
                token = token
            )
        }
    }

    fun getGlobalFeedPosts(
        limit: Int? = null,
        token: String? = null
    ): Single<EkoPostQueryDto> {
        // Only limit and token are sent, with no target or sort, and they go to the v4 global feed
        // call.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi ->
                postApi.globalFeedV4(
                    limit = limit,
                    token = token
                )
            }
    }

    fun getCustomRankingPosts(limit: Int? = null, token: String? = null): Single<EkoPostQueryDto> {
        // This differs from getGlobalFeedPosts only in calling globalFeedV5.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi ->
                postApi.globalFeedV5(
                    limit = limit,
                    token = token
                )
            }
    }

    fun getPostByIds(postIds: List<String>): Single<EkoPostQueryDto> {
        // The whole id list is sent in a single request.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi ->
                postApi.getPostByIds(postIds = postIds)
            }
    }

    fun isFlaggedByMe(postId: String): Single<JsonObject> {
        // This returns the raw JsonObject from the API, so the caller has to read the flag state
        // from it.
        return AmityHttpClient.get(PostApi::class)
            .flatMap { postApi ->
                postApi.isFlaggedByMe(postId = postId)
            }
    }
}
