package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject

/**
 * The newest segment read in a sub channel and the newest one already sent to the server
 * (table "read_receipt").
 */
class ReadReceiptEntity : EkoObject() {

    var subChannelId: String = ""
    var latestSegment: Int = 0
    var latestSyncSegment: Int = 0

    override fun getId(): String {
        return subChannelId
    }
}
