package com.elvivik.socialcloud.sdk.chat.domain.marker.channel

import com.syvavia.ekosdk.internal.data.UserDatabase

/**
 * After a sub channel goes away, the channel's unread count is the sum over the sub channels left.
 */
internal class ReCalculateChannelUnreadInfoUseCase {

    fun execute(channelId: String) {
        val db = UserDatabase.get()
        val unreadInfos = db.subChannelUnreadInfoDao().getByChannelIdNow(channelId).filter { !it.isDeleted }
        db.channelMarkerDao().getByIdNow(channelId)?.let { marker ->
            marker.unreadCount = unreadInfos.sumOf { it.unreadCount }
            marker.hasMentioned = unreadInfos.any { it.isMentioned }
            db.channelMarkerDao().update(marker)
        }
    }
}
