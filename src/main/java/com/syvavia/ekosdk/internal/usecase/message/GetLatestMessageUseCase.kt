/*
 * Streams the latest message of a channel, passes the optional isDeleted value straight to the
 * repository, and composes each emitted message before delivery.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageComposerUseCase
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage

import io.reactivex.rxjava3.core.Flowable

class GetLatestMessageUseCase {

    fun execute(channelId: String, isDeleted: Boolean?): Flowable<AmityMessage> {
        return MessageRepository().observeLatestMessage(channelId, isDeleted)
            .map { MessageComposerUseCase().execute(it) }
    }

}
