package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import io.reactivex.rxjava3.core.Completable

/**
 * Marks the default sub channel of the channel, which has the channel's id, as read.
 */
internal class MarkChannelAsReadUseCase {

    fun execute(channelId: String): Completable {
        return ReadSubChannelUseCase().execute(listOf(channelId))
    }
}
