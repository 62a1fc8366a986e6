package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.api.chat.channel.create.AmityChannelCreator
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import io.reactivex.rxjava3.core.Single

internal class CreateChannelUseCase {

    fun execute(creationType: AmityChannelCreator.CreationType, option: ChannelCreateOption): Single<AmityChannel> {
        return ChannelRepository().createChannel(creationType, option)
            .flatMap { ChannelLiveObjectUseCase().execute(it).firstOrError() }
    }
}
