/*
 * Reads and writes the stored read receipts synchronously on the caller's thread, including the
 * receipts not yet synced and the last synced segment of each.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt

import com.syvavia.ekosdk.internal.ReadReceiptEntity
import com.syvavia.ekosdk.internal.data.UserDatabase

/**
 * The local record of what has been read in each sub channel and what of it the server knows.
 */
internal class ReadReceiptRepository {

    /**
     * A null result means no receipt is stored for the sub channel.
     */
    fun getReadReceipt(subChannelId: String): ReadReceiptEntity? {
        return UserDatabase.get().readReceiptDao().getByIdNow_2(subChannelId)
    }

    fun getUnsyncReadReceipt(): List<ReadReceiptEntity> {
        return UserDatabase.get().readReceiptDao().getUnsyncReadReceipts()
    }

    fun saveReadReceipts(readReceipts: List<ReadReceiptEntity>) {
        UserDatabase.get().readReceiptDao().save(readReceipts)
    }

    fun updateLatestSyncSegment(subChannelId: String, segment: Int) {
        UserDatabase.get().readReceiptDao().updateLatestSyncSegment(subChannelId, segment)
    }
}
