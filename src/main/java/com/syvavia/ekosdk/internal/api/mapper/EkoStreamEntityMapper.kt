/*
 * Provides the one mapper that builds a stream entity from a stream DTO by copying every field
 * directly, with no defaults and no `!!` checks. EkoStreamListPersister uses this mapper when it
 * saves stream lists.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoStreamDto
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity

internal interface EkoStreamEntityMapper : EkoObjectMapper<EkoStreamDto, EkoStreamEntity> {
    companion object {
        val MAPPER = object : EkoStreamEntityMapper {
            override fun map(dto: EkoStreamDto): EkoStreamEntity {
                return EkoStreamEntity().apply {
                    // Unlike the feed and file mappers, no field here is asserted with `!!`, so
                    // mapping never throws on a missing id.
                    streamId = dto.streamId
                    title = dto.title
                    description = dto.description
                    metadata = dto.metadata
                    status = dto.status
                    // The DTO's isReconnecting flag is stored in the entity field reconnecting.
                    reconnecting = dto.isReconnecting
                    userId = dto.userId
                    thumbnailFileId = dto.thumbnailFileId
                    createdAt = dto.createdAt
                    updatedAt = dto.updatedAt
                    watcherData = dto.watcherData
                    broadcasterData = dto.broadcasterData
                    recordings = dto.recordings
                    resolution = dto.resolution
                    isDeleted = dto.isDeleted
                }
            }
        }
    }
}
