package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import io.reactivex.rxjava3.core.Single

internal class JoinChannelUseCase {

    fun execute(channelId: String): Single<AmityChannel> {
        return ChannelRepository().joinChannel(channelId)
            .flatMap { ChannelLiveObjectUseCase().execute(it).firstOrError() }
    }
}
