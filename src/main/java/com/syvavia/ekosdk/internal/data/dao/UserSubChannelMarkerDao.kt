/*
 * Declares stored per-user sub-channel markers: deletion by channel, by sub-channel or of all
 * rows, and a nullable stream and nullable blocking lookup by sub-channel id. It also has
 * updateReadToSegment, which sets a segment number for one sub-channel.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.UserSubChannelMarkerEntity
import io.reactivex.rxjava3.core.Flowable

internal abstract class UserSubChannelMarkerDao : EkoObjectDao<UserSubChannelMarkerEntity>() {
  abstract override fun deleteAll()

  abstract fun deleteByChannelId(channelId: String)

  abstract fun deleteById(subChannelId: String?)

  abstract fun getById(subChannelId: String?): Flowable<UserSubChannelMarkerEntity>?

  abstract fun getByIdNow_2(subChannelId: String?): UserSubChannelMarkerEntity?

  abstract fun updateReadToSegment(subChannelId: String?, segment: Int)
}
