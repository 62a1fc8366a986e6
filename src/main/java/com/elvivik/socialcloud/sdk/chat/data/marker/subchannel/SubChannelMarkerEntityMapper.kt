/*
 * Copies each sub channel marker from a server response into a new database entity, field by
 * field, keeping the list order.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.subchannel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.SubChannelMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.SubChannelMarkerDto

internal class SubChannelMarkerEntityMapper : EntityMapper<SubChannelMarkerDto, SubChannelMarkerEntity>() {

    /**
     * Nothing is changed, checked or defaulted while copying, and an empty list gives an empty
     * list.
     */
    override fun map(list: List<SubChannelMarkerDto>): List<SubChannelMarkerEntity> {
        return list.map { dto ->
            SubChannelMarkerEntity().apply {
                subChannelId = dto.subChannelId
                channelId = dto.channelId
                lastSegment = dto.lastSegment
                isDeleted = dto.isDeleted
                createdAt = dto.createdAt
                updatedAt = dto.updatedAt
            }
        }
    }
}
