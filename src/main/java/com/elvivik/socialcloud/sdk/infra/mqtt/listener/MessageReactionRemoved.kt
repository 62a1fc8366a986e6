/*
 * Handles reaction-removed events for messages already stored locally. It tags the payload's first
 * reaction as a remove and attaches it as the first message's latestReaction. It then persists the
 * dto itself, without calling the base persist.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.message.MessageEventPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MessageReactionRemoved : MessageEventListener() {

    override val eventName: String get() = "message.reactionRemoved"

    override fun processEvent(dto: MessageQueryDto) {
        val latestReaction = dto.reactions.first()
        // mark the reaction as a remove event
        latestReaction?.let {
            it.eventName = "remove"
        }
        // When the first reaction is null, the message's latestReaction is set to null.
        dto.messages.first()?.latestReaction = latestReaction
        MessageEventPersister()
            .persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError(AmityLog::e)
            .subscribe()
    }

}
