package com.elvivik.socialcloud.sdk.chat.domain.marker.channel

import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.unread.UserUnread
import io.reactivex.rxjava3.core.Flowable

/**
 * Follows the user marker, which holds the unread total over all channels.
 */
internal class GetTotalChannelsUnreadInfoUseCase {

    fun execute(): Flowable<UserUnread> {
        return UserMarkerLocalDataStore().observeUserMarker()
            .map { UserUnread(it.unreadCount, it.hasMentioned) }
    }
}
