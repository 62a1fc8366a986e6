/*
 * Provides the single mapper that builds a feed entity from a feed DTO by copying its fields one
 * to one.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoFeedDto
import com.syvavia.ekosdk.internal.entity.FeedEntity

internal interface EkoFeedMapper : EkoObjectMapper<EkoFeedDto, FeedEntity> {
    companion object {
        val MAPPER = object : EkoFeedMapper {
            override fun map(dto: EkoFeedDto): FeedEntity =
                FeedEntity().apply {
                    // feedId and postCount must be present, because each `!!` throws a
                    // NullPointerException on null and the whole map call fails.
                    feedId = dto.feedId!!
                    feedType = dto.feedType
                    targetId = dto.targetId
                    targetType = dto.targetType
                    postCount = dto.postCount!!
                    createdAt = dto.createdAt
                    updatedAt = dto.updatedAt
                }
        }
    }
}
