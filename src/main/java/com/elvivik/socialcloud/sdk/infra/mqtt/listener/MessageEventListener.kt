/*
 * Base class for message listeners. It fixes the parsed type to MessageQueryDto and, by default,
 * persists each accepted dto on the IO scheduler, logging any errors. A dto is accepted only when
 * its first message is already stored locally.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.message.MessageEventPersister
import com.elvivik.socialcloud.sdk.chat.data.message.MessageLocalDataStore
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass

internal abstract class MessageEventListener : MqttEventListener<MessageQueryDto>() {

    override val type: KClass<MessageQueryDto> get() = MessageQueryDto::class

    /**
     * Persisting is fire-and-forget: this returns before the write finishes, and a failure is only
     * logged.
     */
    override fun processEvent(dto: MessageQueryDto) {
        MessageEventPersister()
            .persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError(AmityLog::e)
            .subscribe()
    }

    override fun shouldProcessEvent(dto: MessageQueryDto): Boolean {
        // Only the first message's id is checked. A null message list or id gives false, so the
        // event is dropped.
        val messageId = dto.messages?.first()?.messageId
        return if (messageId != null) {
            MessageLocalDataStore().hasInLocal(messageId)
        } else {
            false
        }
    }

}
