package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable

/**
 * Stores a batch of message-created events one after another, in the order they arrived.
 */
internal class MessageCreatedEventPersister : QueryPersister<List<MessageQueryDto>>() {

    override fun persist(dto: List<MessageQueryDto>): Completable {
        return Completable.concat(dto.map { MessageEventPersister().persist(it) })
    }
}
