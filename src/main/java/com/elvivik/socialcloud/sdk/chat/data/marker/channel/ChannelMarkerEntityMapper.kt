/*
 * Copies each channel marker from a server response into a new database entity, field by field,
 * keeping the list order. An empty list gives an empty list.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.channel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.ChannelMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.ChannelMarkerDto

internal class ChannelMarkerEntityMapper : EntityMapper<ChannelMarkerDto, ChannelMarkerEntity>() {

    /**
     * No value is changed, checked or defaulted while copying.
     */
    override fun map(list: List<ChannelMarkerDto>): List<ChannelMarkerEntity> {
        return list.map { dto ->
            ChannelMarkerEntity().apply {
                channelId = dto.channelId
                userId = dto.userId
                unreadCount = dto.unreadCount
                isDeleted = dto.isDeleted
                hasMentioned = dto.hasMentioned
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
