package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.api.dto.SubChannelDto

import org.joda.time.DateTime

/**
 * Entity mapper for SubChannel (Thread) objects
 * Converts SubChannelDto from API to SubChannelEntity for local storage
 */
class SubChannelEntityMapper : EntityMapper<SubChannelDto, SubChannelEntity>() {

    override fun map(list: List<SubChannelDto>): List<SubChannelEntity> {
        return list.map { map(it) }
    }

    /**
     * Map a single SubChannelDto to SubChannelEntity
     *
     * @param dto SubChannelDto from API
     * @return SubChannelEntity for Room database
     */
    fun map(dto: SubChannelDto): SubChannelEntity {
        return SubChannelEntity().apply {
            subChannelId = dto.subChannelId ?: ""
            channelId = dto.channelId ?: ""
            channelPublicId = dto.channelPublicId ?: ""
            networkId = dto.networkId ?: ""
            // A missing channel type falls back to "community" so the model mapper always has a
            // value to parse.
            channelType = dto.channelType ?: "community"
            name = dto.name ?: ""
            // The server's childCount is stored as the thread's message count; absent means zero.
            messageCount = dto.childCount ?: 0
            isDeleted = dto.isDeleted ?: false
            latestMessageId = dto.latestMessageId ?: ""
            // A missing lastActivity is stamped with the mapping time, so such threads sort as
            // most recently active.
            lastActivity = dto.lastActivity ?: DateTime.now()
            creatorId = dto.creatorId ?: ""
            creatorPublicId = dto.creatorPublicId ?: ""
            path = dto.path ?: ""
            messagePreviewId = dto.messagePreviewId
            // When never edited, editedAt mirrors createdAt, which may itself be null.
            editedAt = dto.editedAt ?: dto.createdAt
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
