package com.elvivik.socialcloud.sdk.chat.domain.marker.reader

import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerRepository
import io.reactivex.rxjava3.core.Completable

internal class MarkMessageReadUseCase {

    fun execute(subChannelId: String, readToSegment: Int): Completable {
        return MessageMarkerRepository().markMessageRead(subChannelId, readToSegment)
    }
}
