/*
 * Subclasses supply the event name, while this base fixes the payload type and stores each payload
 * through CommentEventPersister.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEventPersister
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass

/**
 * Base for comment events; persists the payload in the background and logs any failure.
 */
internal abstract class CommentEventListener : MqttEventListener<EkoCommentAndUserListDto>() {

    override val type: KClass<EkoCommentAndUserListDto> get() = EkoCommentAndUserListDto::class

    /**
     * Fire and forget: the save runs on the IO scheduler and processEvent returns before it
     * finishes. Failures are logged with AmityLog.e.
     */
    override fun processEvent(dto: EkoCommentAndUserListDto) {
        CommentEventPersister()
            .persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError(AmityLog::e)
            .subscribe()
    }
}
