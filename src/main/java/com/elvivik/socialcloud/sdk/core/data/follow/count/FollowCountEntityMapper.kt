/*
 * Converts a list of follow-count DTOs into stored follow-count entities by passing each element
 * through the shared EkoFollowCountMapper instance, overriding the list form of the EntityMapper
 * base.
 */
package com.elvivik.socialcloud.sdk.core.data.follow.count

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoFollowCountDto
import com.syvavia.ekosdk.internal.api.mapper.EkoFollowCountMapper
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity

internal class FollowCountEntityMapper : EntityMapper<EkoFollowCountDto, EkoFollowCountEntity>() {

    override fun map(list: List<EkoFollowCountDto>): List<EkoFollowCountEntity> {
        // Output keeps input order and size.
        return list.map { EkoFollowCountMapper.MAPPER.map(it) }
    }

}
