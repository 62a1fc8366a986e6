/*
 * Wraps the post DAOs of UserDatabase for the post data layer. It offers deferred Completable
 * writes, synchronous reads that block the caller while the query runs on the io scheduler,
 * Flowable observation of single posts and id lists, and PagingSources for community, user and
 * global feeds. Several methods instead run their DAO call directly on the calling thread.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityUserFeedSortOption
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

class PostLocalDataStore {

    /**
     * Runs the lookup directly on the calling thread, with no scheduler switch.
     */
    fun hasInLocal(postId: String): Boolean {
        return UserDatabase.get().postDao().getByIdNow(postId) != null
    }

    /**
     * The DAO save runs only when the returned Completable is subscribed.
     */
    fun savePosts(posts: List<PostEntity>): Completable {
        return Completable.fromAction { UserDatabase.get().postDao().save(posts) }
    }

    /**
     * Runs on the calling thread and stores the type's apiKey string rather than the enum.
     */
    fun updateFeedType(postId: String, feedType: AmityFeedType) {
        UserDatabase.get().postDao().updateFeedType(postId, feedType.apiKey)
    }

    /**
     * Blocks the caller until the io-thread lookup finishes, with the value passed out through a
     * captured var. If no row exists, it returns AmityFeedType.NONE.
     */
    fun getFeedType(postId: String): AmityFeedType {
        var result = AmityFeedType.NONE
        Completable.fromCallable {
            UserDatabase.get().postDao().getByIdNow(postId)?.run {
                result = AmityFeedType.enumOf(feedType)
            }
        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return result
    }

    fun observe(postId: String): Flowable<PostEntity> {
        return UserDatabase.get().postDao().observePost(postId)
            .map { posts ->
                if (posts.isEmpty()) {
                    // Throwing inside map ends the Flowable with this error. A post that later
                    // disappears therefore terminates the stream instead of emitting nothing.
                    throw AmityException.create(
                        "item not found",
                        null,
                        AmityError.ITEM_NOT_FOUND
                    )
                } else {
                    posts[0]
                }
            }
    }

    fun hardDelete(postId: String): Completable {
        return UserDatabase.get().postDao()
            .deleteById(postId)
    }

    fun softDelete(postId: String): Completable {
        return UserDatabase.get().postDao().softDeleteById(postId)
    }

    /**
     * Uses the same blocking pattern as getFeedType and returns null when the post is not stored.
     */
    fun getPost(postId: String): PostEntity? {
        var result: PostEntity? = null
        Completable.fromCallable {
            UserDatabase.get().postDao().getByIdNow(postId)?.run {
                result = this
            }
        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return result
    }

    /**
     * Only stored posts are returned, so missing ids are simply absent. The results are reordered
     * to match the request, for example, ids [b, a] with rows fetched as [a, b] give [b, a].
     */
    fun getPosts(postIds: List<String>): List<PostEntity> {
        var result: List<PostEntity> = emptyList()
        Completable.fromCallable {
            UserDatabase.get().postDao().getByIdsNow(postIds).run {
                if (this.isNotEmpty()) {
                    // keep the order of the requested ids
                    val postIdIndexMap = postIds.withIndex().associate { (index, key) ->
                        key to index
                    }
                    result = this.sortedBy { postIdIndexMap[it.postId] }
                }
            }
        }.subscribeOn(Schedulers.io()).blockingAwait()

        return result
    }

    /**
     * The sort option reaches the DAO as its apiKey. An empty postTypes list is the default.
     */
    fun getCommunityPostsPagingSource(
        communityId: String,
        sortOption: AmityCommunityFeedSortOption,
        feedType: AmityFeedType,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType> = emptyList()
    ): PagingSource<Int, PostEntity> {
        return UserDatabase.get().communityPostPagingDao()
            .getCommunityPostPagingSource(communityId, feedType, isDeleted, sortOption.apiKey, postTypes)
    }

    /**
     * Unlike the community source, this one takes no feed type.
     */
    fun getUserPostsPagingSource(
        userId: String,
        sortOption: AmityUserFeedSortOption,
        isDeleted: Boolean?,
        postTypes: List<AmityPost.DataType> = emptyList()
    ): PagingSource<Int, PostEntity> {
        return UserDatabase.get().userPostPagingDao()
            .getUserFeedPagingSource(userId, isDeleted, sortOption.apiKey, postTypes)
    }

    fun getGlobalPostsPagingSource(): PagingSource<Int, PostEntity> {
        return UserDatabase.get().globalFeedPagingDao().queryGlobalFeedPost()
    }

    /**
     * Reads through a separate V5 global-feed DAO, not the one used by getGlobalPostsPagingSource.
     */
    fun getGlobalPostsV5PagingSource(): PagingSource<Int, PostEntity> {
        return UserDatabase.get().globalFeedV5PagingDao().queryGlobalFeedPost()
    }

    /**
     * Increment and decrement both run directly on the calling thread.
     */
    fun incrementCommentCount(postId: String) {
        UserDatabase.get().postDao().incrementCommentCount(postId)
    }

    fun decrementCommentCount(postId: String) {
        UserDatabase.get().postDao().decrementCommentCount(postId)
    }

    fun notifyPost(postId: String) {
        UserDatabase.get().postDao().updatePost(postId)
    }

    /**
     * The hashCode of the key creator's map, together with the nonce, is what the DAO receives to
     * pick out this query's posts.
     */
    fun getLatestPosts(
        targetId: String,
        targetType: String,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        includeDeleted: Boolean?,
        postTypes: List<String>,
        feedType: AmityFeedType?
    ): Flowable<PostEntity> {
        return UserDatabase.get().postDao().getLatestPost(
            targetId,
            targetType,
            includeDeleted,
            postTypes,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce,
            feedType
        )
    }

    fun getPostByIds(postIds: List<String>): Flowable<List<PostEntity>> {
        return UserDatabase.get().postDao().getByPostIds(postIds)
    }

}
