/*
 * Declares stored message preview access: streams and blocking lookups, deletion, sub-channel name
 * and time updates, and a lookup by channel id.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal abstract class MessagePreviewDao : EkoObjectDao<MessagePreviewEntity>() {
  abstract override fun deleteAll()

  abstract fun getById(messagePreviewId: String): Flowable<MessagePreviewEntity>

  /**
   * The keys differ by method: this batch lookup and getByIdNow_2 take sub-channel ids, while
   * getById and getByIdMessageIdNow take a message preview id.
   */
  abstract override fun getByIdsNow(subChannelIds: List<String>): List<MessagePreviewEntity>

  abstract fun getByIdNow_2(subChannelId: String): MessagePreviewEntity

  abstract fun getByIdMessageIdNow(messagePreviewId: String): MessagePreviewEntity

  abstract fun deleteById(messagePreviewId: String)

  abstract fun updateSubChannelInfo(subChannelId: String, subChannelName: String?, subChannelUpdatedAt: DateTime)

  /**
   * The nullable return means callers must handle a channel with no stored preview.
   */
  abstract fun getByChannelId(channelId: String?): MessagePreviewEntity?

  abstract fun clearDeletedMessagePreviews()

}
