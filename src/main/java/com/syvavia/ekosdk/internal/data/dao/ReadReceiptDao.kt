/*
 * Declares stored read receipt access keyed by sub-channel id. It offers a stream, a blocking
 * lookup, a list from getUnsyncReadReceipts, deletion, and separate updates for the latest segment
 * and the latest sync segment. Each segment update takes the sub-channel id and a segment number.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.ReadReceiptEntity
import io.reactivex.rxjava3.core.Flowable

internal abstract class ReadReceiptDao : EkoObjectDao<ReadReceiptEntity>() {

    abstract override fun deleteAll()

    abstract fun getById(subChannelId: String): Flowable<ReadReceiptEntity>

    /**
     * Blocking lookup by sub-channel id; the generated class implements it as getByIdNow.
     */
    fun getByIdNow_2(subChannelId: String): ReadReceiptEntity? = getByIdNow(subChannelId)

    abstract fun getUnsyncReadReceipts(): List<ReadReceiptEntity>

    abstract fun deleteBySubChannelId(subChannelId: String)

    abstract fun updateLatestSegment(
      subChannelId: String,
      segment: Int
    )

    abstract fun updateLatestSyncSegment(subChannelId: String, segment: Int)
}
