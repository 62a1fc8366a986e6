package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import io.reactivex.rxjava3.core.Completable

internal class LeaveChannelUseCase {

    fun execute(channelId: String): Completable {
        return ChannelRepository().leaveChannel(channelId)
    }
}
