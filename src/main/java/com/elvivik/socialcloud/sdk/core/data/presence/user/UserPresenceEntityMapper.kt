/*
 * Converts presence DTOs into local entities one to one, keeping their order.
 */
package com.elvivik.socialcloud.sdk.core.data.presence.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.UserPresenceDto
import com.syvavia.ekosdk.internal.entity.UserPresenceEntity

class UserPresenceEntityMapper : EntityMapper<UserPresenceDto, UserPresenceEntity>() {

    override fun map(list: List<UserPresenceDto>): List<UserPresenceEntity> {
        return list.map {
            UserPresenceEntity(
                userId = it.userId ?: "",
                lastHeartbeat = it.lastHeartbeat
            )
        }
    }

}
