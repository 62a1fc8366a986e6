/*
 * Declares stored unread info per sub-channel: lookups and deletion by sub-channel id or by
 * channel id. It also has getDeletedIds, which takes a list of sub-channel ids and returns a list
 * of ids.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.SubChannelUnreadInfoEntity
import io.reactivex.rxjava3.core.Flowable

internal abstract class SubChannelUnreadInfoDao : EkoObjectDao<SubChannelUnreadInfoEntity>() {
  abstract override fun deleteAll()

  abstract fun deleteById(subChannelId: String?)

  /**
   * Both the stream and the blocking lookup have nullable return types, so callers must check for
   * null first.
   */
  abstract fun getById(subChannelId: String?): Flowable<SubChannelUnreadInfoEntity>?

  abstract fun getByIdNow_2(subChannelId: String?): SubChannelUnreadInfoEntity?

  abstract fun deleteByChannelId(channelId: String?)

  abstract fun getByChannelIdNow(channelId: String?): List<SubChannelUnreadInfoEntity>

  abstract fun getDeletedIds(subChannelIds: List<String>): List<String>
}
