package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt.ReadReceiptRepository

/**
 * Records that the server now knows the user read up to this segment.
 */
internal class UpdateReadReceiptLatestSyncSegmentUseCase {

    fun execute(subChannelId: String, segment: Int) {
        ReadReceiptRepository().updateLatestSyncSegment(subChannelId, segment)
    }
}
