/*
 * Declares stored sub-channel access: streams, a blocking lookup, deletion and soft deletion, and
 * updates for last activity, marker hashes, latest message and message preview. The getByIdNow and
 * getLatestSubChannel wrappers forward their arguments unchanged to the Impl methods. Most update
 * methods accept a nullable sub-channel id.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.SubChannelEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal abstract class SubChannelDao : EkoObjectDao<SubChannelEntity>() {

  abstract fun getLatestSubChannelImpl(
      isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime
  ): Flowable<SubChannelEntity>

  abstract fun getByIdNowImpl(id: String): SubChannelEntity?

  abstract fun getSubChannel(subChannelId: String): Flowable<SubChannelEntity>

  /**
   * Emits a list stream, unlike getSubChannel, which emits single entities.
   */
  abstract fun observeSubChanel(subChannelId: String): Flowable<List<SubChannelEntity>>

  abstract override fun deleteAll()

  abstract fun deleteById(subChannelId: String?): Completable

  abstract fun softDeleteById(subChannelId: String?): Completable

  abstract fun notifyChanges(subChannelId: String?)

  abstract fun updateLastActivity(subChannelId: String?, lastActivity: DateTime?)

  abstract fun updateMarkerHash(subChannelId: String?, hash: Int)

  abstract fun updateUserMarkerHash(subChannelId: String?, hash: Int)

  abstract fun notifySubChannelsChanges(subChannelIds: List<String>?, hash: Int)

  abstract fun updateLatestMessage(subChannelId: String?, messageId: String?)

  override fun getByIdNow(id: String): SubChannelEntity? {
    return getByIdNowImpl(id)
  }

  /**
   * Unlike getLatestPost in PostDao, the caller supplies now, so the time bound is chosen outside
   * this DAO and passed through with isDeleted, hash and nonce.
   */
  fun getLatestSubChannel(isDeleted: Boolean?, hash: Int, nonce: Int, now: DateTime): Flowable<SubChannelEntity> {
    return getLatestSubChannelImpl(isDeleted, hash, nonce, now)
  }

  abstract fun updateMessagePreview(subChannelId: String, messagePreviewId: String?)
}
