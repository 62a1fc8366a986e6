package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelQueryPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass

abstract class SubChannelEventListener : MqttEventListener<SubChannelListDto>() {
    /**
     * Persists the whole sub-channel list on the io scheduler; errors are logged and go no
     * further.
     */
    override fun processEvent(dto: SubChannelListDto) {
        SubChannelQueryPersister()
            .persist(dto)
            .subscribeOn(Schedulers.io())
            .doOnError { AmityLog.e(it) }
            .subscribe()
    }

    /**
     * Only the first sub-channel decides whether the event is handled: it must be stored locally.
     * This throws on an empty list, and a null id gives false.
     */
    override fun shouldProcessEvent(dto: SubChannelListDto): Boolean {
        return dto.subChannels.first().subChannelId?.let { SubChannelLocalDataStore().hasInLocal(it) }
            ?: false
    }

    override val type: KClass<SubChannelListDto> get() {
        return SubChannelListDto::class
    }
}
