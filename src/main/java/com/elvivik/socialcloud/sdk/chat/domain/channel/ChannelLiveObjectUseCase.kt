package com.elvivik.socialcloud.sdk.chat.domain.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class ChannelLiveObjectUseCase : LiveObjectUseCase<EkoChannelEntity, AmityChannel>() {

    override fun createRepository(): AmityObjectRepository<EkoChannelEntity, AmityChannel> = ChannelRepository()

    override fun composeModel(model: AmityChannel): AmityChannel = ChannelComposerUseCase().execute(model)

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.CHANNEL
}
