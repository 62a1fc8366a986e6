package com.elvivik.socialcloud.sdk.chat.data.marker.subchannel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.UserSubChannelMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.UserSubChannelMarkerDto

internal class UserSubChannelMarkerEntityMapper : EntityMapper<UserSubChannelMarkerDto, UserSubChannelMarkerEntity>() {

    override fun map(list: List<UserSubChannelMarkerDto>): List<UserSubChannelMarkerEntity> {
        return list.map { dto ->
            UserSubChannelMarkerEntity().apply {
                subChannelId = dto.subChannelId
                channelId = dto.channelId
                userId = dto.userId
                unreadCount = dto.unreadCount
                readToSegment = dto.readToSegment
                deliveredToSegment = dto.deliveredToSegment
                hasMentioned = dto.hasMentioned
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
