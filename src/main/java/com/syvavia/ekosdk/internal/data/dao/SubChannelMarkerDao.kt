/*
 * Declares stored sub-channel marker access keyed by sub-channel id: a stream, a blocking lookup
 * with a non-null return type through getByIdNow_2, and deletion of one marker or all markers.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.SubChannelMarkerEntity
import io.reactivex.rxjava3.core.Flowable

internal abstract class SubChannelMarkerDao : EkoObjectDao<SubChannelMarkerEntity>() {
  abstract override fun deleteAll()

  abstract fun getById(subChannelId: String): Flowable<SubChannelMarkerEntity>

  abstract fun getByIdNow_2(subChannelId: String): SubChannelMarkerEntity

  abstract fun deleteById(subChannelId: String)
}
