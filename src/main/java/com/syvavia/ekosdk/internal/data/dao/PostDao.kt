/*
 * Declares stored post access and wraps the abstract Impl queries in public methods that forward
 * their arguments. getLatestPost chooses the parent-post query or the children-post query by
 * whether post types were given. It stamps the current time and converts the feed type to its API
 * key. softDeleteById goes through updateDeletedImpl with true rather than through deleteById.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.internal.PostEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal abstract class PostDao : EkoObjectDao<PostEntity>() {

  abstract fun getPostImpl(postIds: String): Flowable<PostEntity>

  abstract fun observePostImpl(postId: String): Flowable<List<PostEntity>>

  /**
   * The parent variant has no post-type filter. Its hash, nonce and includeDeleted come unchanged
   * from getLatestPost.
   */
  abstract fun getLatestParentPostImpl(
      targetId: String,
      targetType: String,
      hash: Int,
      nonce: Int,
      now: DateTime,
      includeDeleted: Boolean?,
      feedType: String?
  ): Flowable<PostEntity>

  abstract fun getLatestChildrenPostImpl(
      targetId: String,
      targetType: String,
      postTypes: List<String>,
      hash: Int,
      nonce: Int,
      now: DateTime,
      includeDeleted: Boolean?,
      feedType: String?
  ): Flowable<PostEntity>

  abstract fun getByPostIdsImpl(postIds: List<String>): Flowable<List<PostEntity>>

  abstract override fun deleteAll()

  abstract fun deleteById(postId: String): Completable

  abstract fun updateDeletedImpl(postId: String, isDeleted: Boolean): Completable

  abstract override fun delete(ekoPost: PostEntity)

  abstract fun decrementCommentCount(postId: String?)

  abstract fun incrementCommentCount(postId: String?)

  /**
   * This accepts nullable ids, so the getByIdsNow override can pass its non-null list straight
   * through.
   */
  abstract fun getByIdsNowImpl(postIds: List<String?>): List<PostEntity>

  abstract fun getByIdNowImpl(postIds: String): PostEntity?

  abstract fun updateFeedTypeImpl(postId: String, feedType: String)

  abstract fun updatePost(postId: String?)

  override fun getByIdsNow(postIds: List<String>): List<PostEntity> {
    return getByIdsNowImpl(postIds)
  }

  override fun getByIdNow(postId: String): PostEntity? {
    return getByIdNowImpl(postId)
  }

  fun updateFeedType(postId: String, feedType: String) {
    return updateFeedTypeImpl(postId,feedType)
  }

  /**
   * Callers pass the feed type as an AmityFeedType, and this method converts it to the string key
   * the queries take.
   */
  fun getLatestPost(
      targetId: String, targetType: String,
      includeDeleted: Boolean?, postTypes: List<String>?, hash: Int,
      nonce: Int, feedType: AmityFeedType?
  ): Flowable<PostEntity> {
    // A null feedType reaches either query as null, not as a default key.
    val feedTypeValue = feedType?.apiKey
    // Null and empty lists both select the parent query. For example, postTypes = [] calls
    // getLatestParentPostImpl, while postTypes = ["image"] calls getLatestChildrenPostImpl with
    // that list.
    return if (postTypes.isNullOrEmpty()) {
      // DateTime.now() is read on each call, so every query gets a fresh timestamp.
      getLatestParentPostImpl(targetId, targetType, hash, nonce, DateTime.now(), includeDeleted, feedTypeValue)
    } else {
      getLatestChildrenPostImpl(
        targetId, targetType,
        postTypes,
        hash,
        nonce,
        DateTime.now(),
        includeDeleted,
        feedTypeValue
      )
    }
  }

  /**
   * Marks the post as deleted through updateDeletedImpl instead of calling deleteById.
   */
  fun softDeleteById(postId: String): Completable {
    return updateDeletedImpl(postId, true)
  }

  fun getPost(postId: String): Flowable<PostEntity> {
    return getPostImpl(postId)
  }

  fun observePost(postId: String): Flowable<List<PostEntity>> {
    return observePostImpl(postId)
  }

  fun getByPostIds(ids: List<String>): Flowable<List<PostEntity>> {
    return getByPostIdsImpl(ids)
  }


}
