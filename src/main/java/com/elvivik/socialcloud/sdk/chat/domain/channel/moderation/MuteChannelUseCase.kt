package com.elvivik.socialcloud.sdk.chat.domain.channel.moderation

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import io.reactivex.rxjava3.core.Completable
import org.joda.time.Duration

internal class MuteChannelUseCase {

    fun execute(channelId: String, timeout: Duration): Completable {
        return ChannelMembershipRepository().muteChannel(channelId, timeout)
    }
}
