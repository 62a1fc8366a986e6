/*
 * Maps a follow count DTO to its entity by copying the user id and the follower, following and
 * pending counts.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoFollowCountDto
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity

internal interface EkoFollowCountMapper : EkoObjectMapper<EkoFollowCountDto, EkoFollowCountEntity> {

    companion object {
        val MAPPER = object : EkoFollowCountMapper {
            override fun map(dto: EkoFollowCountDto): EkoFollowCountEntity = EkoFollowCountEntity().apply {
                // When userId is null nothing is copied, and the returned entity keeps the initial
                // values of a newly constructed EkoFollowCountEntity.
                if (dto.userId != null) {
                    userId = dto.userId!!
                    followerCount = dto.followerCount
                    followingCount = dto.followingCount
                    pendingCount = dto.pendingCount
                }
            }
        }
    }
}
