/*
 * Declares stored message marker operations: lookups and deletion by message id, and read and
 * delivered count updates scoped by sub-channel id and a createdAt time.
 */
package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.MessageMarkerEntity
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal abstract class MessageMarkerDao : EkoObjectDao<MessageMarkerEntity>() {
    abstract override fun deleteAll()

    /**
     * Returns a Flowable stream, while getByIdNow_2 returns the entity directly on the calling
     * thread.
     */
    abstract fun getById(messageId: String): Flowable<MessageMarkerEntity>

    abstract fun getByIdNow_2(messageId: String): MessageMarkerEntity
    abstract fun deleteById(messageId: String)

    abstract fun updatePreviousMarkersReadCount(subChannelId: String, readCount: Int, createdAt: DateTime)

    abstract fun updatePreviousMarkersDeliveredCount(subChannelId: String, deliveredCount: Int, createdAt: DateTime)

}
