package com.elvivik.socialcloud.sdk.chat.data.marker.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.UserMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.UserMarkerDto

internal class UserMarkerEntityMapper : EntityMapper<UserMarkerDto, UserMarkerEntity>() {

    override fun map(list: List<UserMarkerDto>): List<UserMarkerEntity> {
        return list.map { dto ->
            UserMarkerEntity().apply {
                userId = dto.userId
                unreadCount = dto.unreadCount
                hasMentioned = dto.hasMentioned
                lastSyncAt = dto.lastSyncAt
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
