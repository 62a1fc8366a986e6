/*
 * Reads and writes social posts by combining a remote data store, a persister that saves server
 * responses locally, a local data store and a mapper from PostEntity to AmityPost. Most writes
 * call the server first and persist the response, so later reads come from the local cache. Paged
 * feeds pair a network mediator with a local paging source built from the same filters, and the
 * mapper converts each page item. Approve and decline change the post's feed type locally before
 * the request and undo that change if it fails, through state shared between the callable and the
 * error handler.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.social.post.query.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityUserFeedSortOption
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.tombstone.TombstoneRepository
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator
import com.syvavia.ekosdk.internal.repository.post.CommunityPostMediator
import com.syvavia.ekosdk.internal.repository.post.CustomPostRankingMediator
import com.syvavia.ekosdk.internal.repository.post.GlobalFeedMediator
import com.syvavia.ekosdk.internal.repository.post.UserPostMediator
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class PostRepository : AmityObjectRepository<PostEntity, AmityPost>() {

    /**
     * Fetches the post, then persists the response. If the server reports ITEM_NOT_FOUND, the
     * local copy is hard-deleted so the cache stops serving it. The original error is still
     * emitted afterwards, so the caller sees the failure either way.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return PostRemoteDataStore()
            .fetchPost(objectId)
            .flatMapCompletable { response ->
                PostQueryPersister().persist(response)
            }
            .onErrorResumeNext {
                if (AmityError.from(it) == AmityError.ITEM_NOT_FOUND) {
                    PostLocalDataStore().hardDelete(objectId)
                        .andThen(Completable.error(it))
                } else {
                    Completable.error(it)
                }
            }
    }

    override fun queryFromCache(objectId: String): PostEntity? {
        return PostLocalDataStore().getPost(objectId)
    }

    override fun mapper(): ModelMapper<PostEntity, AmityPost> {
        return PostModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<PostEntity> {
        return PostLocalDataStore().observe(objectId)
    }

    /**
     * Persists the server response first, then reads the posts back from the local store using the
     * ids the response contained. The lambda's postIds therefore shadows the argument. The
     * returned Flowable follows the local store's stream, not the raw response.
     */
    fun getPostByIds(postIds: List<String>): Flowable<List<AmityPost>> {
        return PostRemoteDataStore().getPostByIds(postIds)
            .flatMap { response ->
                PostQueryPersister()
                    .persist(response)
                    .andThen(Single.just(response.posts.map{
                        // Only ids that came back from the server are read from the cache, so ids
                        // the server did not return are left out.
                        it.postId
                    }))
            }
            .flatMapPublisher { postIds ->
                PostLocalDataStore().getPostByIds(postIds)
                    .map {
                        it.map {
                            PostModelMapper().map(it)
                        }
                    }
            }
    }

    fun getUserPostPagingData(
        userId: String,
        sortOption: AmityUserFeedSortOption,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType> = emptyList()
    ): Flowable<PagingData<AmityPost>> {
        // With the default size, pages hold 20 items and the first load asks for 20 / 2 = 10. A
        // prefetchDistance of 0 starts the next load only when the list edge is reached.
        val config = PagingConfig(
            pageSize = getDefaultPageSize(),
            prefetchDistance = 0,
            enablePlaceholders = true,
            initialLoadSize = getDefaultPageSize().div(2)
        )
        // The mediator pages from the network and stores the results. The factory lambda builds a
        // fresh local paging source on each call, because a Paging source cannot be reused after
        // it is invalidated. Both receive identical filters so the stored rows are the ones the
        // local query returns.
        return DynamicQueryStreamPagerCreator(
            config = config,
            mediator = UserPostMediator(
                userId = userId,
                sortBy = sortOption.apiKey,
                isDeleted = isDeleted,
                postTypes = postTypes
            ),
            pagingSourceFactory = {
                PostLocalDataStore().getUserPostsPagingSource(
                    userId = userId,
                    sortOption = sortOption,
                    isDeleted = isDeleted,
                    postTypes = postTypes
                )
            },
            modelMapper = PostModelMapper()
        ).create().toRx3()
    }

    /**
     * Follows the same pattern as the user feed, with feedType added to both the mediator and the
     * local query so they select the same posts.
     */
    fun getCommunityPostPagingData(
        communityId: String,
        sortOption: AmityCommunityFeedSortOption,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType> = emptyList()
    ): Flowable<PagingData<AmityPost>> {
        val config = PagingConfig(
            pageSize = getDefaultPageSize(),
            prefetchDistance = 0,
            enablePlaceholders = true,
            initialLoadSize = getDefaultPageSize().div(2)
        )
        return DynamicQueryStreamPagerCreator(
            config = config,
            mediator = CommunityPostMediator(
                communityId = communityId,
                sortBy = sortOption.apiKey,
                isDeleted = isDeleted,
                feedType = feedType,
                postTypes = postTypes
            ),
            pagingSourceFactory = {
                PostLocalDataStore().getCommunityPostsPagingSource(
                    communityId = communityId,
                    sortOption = sortOption,
                    feedType = feedType,
                    isDeleted = isDeleted,
                    postTypes = postTypes
                )
            },
            modelMapper = PostModelMapper()
        ).create().toRx3()
    }

    /**
     * Takes no filters and uses the non-dynamic QueryStreamPagerCreator, with GlobalFeedMediator
     * paired with the global local source.
     */
    fun getGlobalFeedPagingData(): Flowable<PagingData<AmityPost>> {
        val config = PagingConfig(
            pageSize = getDefaultPageSize(),
            prefetchDistance = 0,
            enablePlaceholders = true,
            initialLoadSize = getDefaultPageSize().div(2)
        )
        return QueryStreamPagerCreator(
            config = config,
            mediator = GlobalFeedMediator(),
            pagingSourceFactory = {
                PostLocalDataStore().getGlobalPostsPagingSource()
            },
            modelMapper = PostModelMapper()
        ).create().toRx3()
    }

    /**
     * Pages a custom ranking through its own mediator and reads it back from the local
     * getGlobalPostsV5PagingSource.
     */
    fun getCustomPostRankingPagingData(): Flowable<PagingData<AmityPost>> {
        val config = PagingConfig(
            pageSize = getDefaultPageSize(),
            prefetchDistance = 0,
            enablePlaceholders = true,
            initialLoadSize = getDefaultPageSize().div(2)
        )
        return QueryStreamPagerCreator(
            config = config,
            mediator = CustomPostRankingMediator(),
            pagingSourceFactory = {
                PostLocalDataStore().getGlobalPostsV5PagingSource()
            },
            modelMapper = PostModelMapper()
        ).create().toRx3()
    }

    /**
     * Shared by all four paging configs, so changing it also changes every initial load size,
     * which is half this value.
     */
    private fun getDefaultPageSize(): Int {
        return 20
    }

    /**
     * Synchronous cache lookup with no network call. It returns null when the post is not stored
     * locally.
     */
    fun getPost(postId: String): AmityPost? {
        return PostLocalDataStore().getPost(postId)?.let {
            PostModelMapper().map(it)
        }
    }

    fun getPosts(postIds: List<String>): List<AmityPost> {
        // An empty id list returns an empty list without querying the local store.
        return if (postIds.isNotEmpty()) PostLocalDataStore().getPosts(postIds).map { PostModelMapper().map(it) } else listOf()
    }

    fun createPostV4(
        targetType: String,
        targetId: String,
        data: JsonObject,
        attachments: List<AmityPostAttachment>?,
        dataType: AmityPost.DataType? = null,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?
    ): Single<String> {
        // Once the response is persisted, this resolves to the id of the first returned post, so
        // callers can then find the new post in the cache.
        return PostRemoteDataStore().createPost(targetType, targetId, data, attachments, dataType, metadata, mentionees).flatMap { response ->
            PostQueryPersister().persist(response).andThen(
                Single.just(response.posts.first()?.postId ?: "")
            )
        }
    }

    /**
     * A response that is not successful completes without touching local data. A hard delete
     * removes the row and then records a tombstone with ITEM_NOT_FOUND for this id. A soft delete
     * only marks the local row.
     */
    fun deletePost(postId: String, hardDelete: Boolean): Completable {
        return PostRemoteDataStore().deletePost(postId, hardDelete).flatMapCompletable { response ->
            if (response.isSuccess.not()) Completable.complete()
            else if (hardDelete)
                PostLocalDataStore().hardDelete(postId)
                    .andThen(Completable.defer {
                        TombstoneRepository().saveTombstone(
                            postId,
                            TombstoneModelType.POST,
                            AmityError.ITEM_NOT_FOUND
                        )
                    })
            else
                PostLocalDataStore().softDelete(postId)
        }
    }

    /**
     * The reported result is only the server call's completion; its response body is discarded by
     * ignoreElement.
     */
    fun approvePost(postId: String): Completable {
        // The feed type is updated locally first and restored if the request fails
        var initialFeedType = AmityFeedType.NONE
        // These steps run on subscription, so each subscription rereads and rewrites the feed
        // type. initialFeedType is captured here and read later by the error handler.
        return Flowable.fromCallable {
            initialFeedType = PostLocalDataStore().getFeedType(postId)
            PostLocalDataStore().updateFeedType(postId, AmityFeedType.PUBLISHED)
        }.flatMapCompletable {
            PostRemoteDataStore()
                .approvePost(postId)
                .ignoreElement()
        }.doOnError {
            // doOnError only rolls back; the error still reaches the subscriber. For example, a
            // post stored with type X becomes PUBLISHED. If the request then fails with a
            // non-forbidden error, it goes back to X. A FORBIDDEN_ERROR sets it to NONE. If the
            // callable fails before the assignment, initialFeedType is still NONE, so NONE is
            // written.
            if (AmityError.from(it) != AmityError.FORBIDDEN_ERROR) {
                PostLocalDataStore().updateFeedType(postId, initialFeedType)
            } else {
                PostLocalDataStore().updateFeedType(postId, AmityFeedType.NONE)
            }
        }
    }

    /**
     * Mirrors approvePost, except the optimistic type is DECLINED. Errors are rolled back by the
     * same rule: restore the earlier type, or set NONE on FORBIDDEN_ERROR.
     */
    fun declinePost(postId: String): Completable {
        // The feed type is updated locally first and restored if the request fails
        var initialFeedType = AmityFeedType.NONE
        return Flowable.fromCallable {
            initialFeedType = PostLocalDataStore().getFeedType(postId)
            PostLocalDataStore().updateFeedType(postId, AmityFeedType.DECLINED)
        }.flatMapCompletable {
            PostRemoteDataStore()
                .declinePost(postId)
                .ignoreElement()
        }.doOnError {
            if (AmityError.from(it) != AmityError.FORBIDDEN_ERROR) {
                PostLocalDataStore().updateFeedType(postId, initialFeedType)
            } else {
                PostLocalDataStore().updateFeedType(postId, AmityFeedType.NONE)
            }
        }
    }

    /**
     * The return type is inferred as the Completable of persisting the edited post the server
     * returns. Nothing changes locally until the server responds.
     */
    fun editPost(
        postId: String,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ) = PostRemoteDataStore().editPost(
        postId = postId,
        data = data,
        metadata = metadata,
        mentionees = mentionees,
        attachments = attachments
    ).flatMapCompletable { response ->
        PostQueryPersister().persist(response)
    }

    /**
     * Persists the server's returned post so the locally stored flag state matches the server.
     */
    fun flagPost(postId: String): Completable {
        return PostRemoteDataStore().flagPost(postId).flatMapCompletable { response ->
            PostQueryPersister().persist(response)
        }
    }

    /**
     * Unflagging works the same way as flagging and persists the server's version of the post.
     */
    fun unFlagPost(postId: String): Completable {
        return PostRemoteDataStore().unFlagPost(postId).flatMapCompletable { response ->
            PostQueryPersister().persist(response)
        }
    }

    /**
     * Reads only from the local store. Post types are passed as their apiKey strings, and the key
     * creator, nonce and feedType are forwarded unchanged.
     */
    fun getLatestPost(
        targetId: String,
        targetType: String,
        includeDeleted: Boolean?,
        postTypes: List<AmityPost.DataType>,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        feedType: AmityFeedType? = null,
    ): Flowable<AmityPost> {
        return PostLocalDataStore().getLatestPosts(
            targetId = targetId,
            targetType = targetType,
            dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
            includeDeleted = includeDeleted,
            nonce = nonce,
            postTypes = postTypes.map{ it.apiKey },
            feedType = feedType
        ).map {
            PostModelMapper().map(it)
        }
    }

    /**
     * Returns the server's raw JSON directly, with nothing persisted or mapped.
     */
    fun isFlaggedByMe(postId: String): Single<JsonObject>{
        return PostRemoteDataStore().isFlaggedByMe(postId)
    }
}
