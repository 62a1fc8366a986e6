package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import io.reactivex.rxjava3.core.Completable

internal class MarkMessageDeliveredUseCase {

    fun execute(subChannelId: String, messageId: String): Completable {
        return MessageMarkerRepository().markMessageDelivered(subChannelId, messageId)
    }
}
