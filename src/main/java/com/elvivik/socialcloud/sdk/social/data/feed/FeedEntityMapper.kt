/*
 * Converts server feed DTOs into database feed entities, one entity per DTO in the same order.
 */
package com.elvivik.socialcloud.sdk.social.data.feed

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoFeedDto
import com.syvavia.ekosdk.internal.entity.FeedEntity

class FeedEntityMapper : EntityMapper<EkoFeedDto, FeedEntity>() {
    override fun map(list: List<EkoFeedDto>): List<FeedEntity> {
        return list.map {
            map(it)
        }
    }

    /**
     * Starts from a fresh FeedEntity, so a null feedId or postCount in the DTO keeps the entity's
     * default, while the other fields are copied as given, nulls included.
     */
    private fun map(feedDto: EkoFeedDto): FeedEntity {
        val feedEntity = FeedEntity()
        feedEntity.feedId = feedDto.feedId ?: feedEntity.feedId
        feedEntity.feedType = feedDto.feedType
        feedEntity.targetId = feedDto.targetId
        feedEntity.targetType = feedDto.targetType
        feedEntity.postCount = feedDto.postCount ?: feedEntity.postCount
        feedEntity.createdAt = feedDto.createdAt
        feedEntity.updatedAt = feedDto.updatedAt
        return feedEntity
    }
}
