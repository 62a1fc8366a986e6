package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.mapper.EkoUserListMapper
import kotlin.reflect.KClass

internal abstract class UserEventListener : MqttEventListener<EkoUserListDto>() {
    override fun processEvent(dto: EkoUserListDto) {
        EkoUserListMapper.Companion.MAPPER.map(dto)
    }

    /**
     * Only the first user is checked against local storage. A null or missing user list or id
     * gives false, but an empty list makes first() throw.
     */
    override fun shouldProcessEvent(dto: EkoUserListDto): Boolean {
        return dto.getUsers()?.first()?.getUserId()?.let { UserRepository().hasInLocal(it) }
                ?: false
    }

    override val type: KClass<EkoUserListDto> get() {
        return EkoUserListDto::class
    }
}
