/*
 * Tracks the latest segment and the latest synced segment of one sub channel, keyed by
 * subChannelId.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject

/**
 * Cached row of the `read_receipt` table.
 */
class ReadReceiptEntity : EkoObject() {

    var subChannelId: String = ""
    var latestSegment: Int = 0
    var latestSyncSegment: Int = 0

    override fun getId(): String = subChannelId
}
