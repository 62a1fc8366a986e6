/*
 * Turns API follow DTOs into follow-status entities, one per element and in the same order, by
 * handing each to EkoFollowMapper.MAPPER.
 */
package com.elvivik.socialcloud.sdk.core.data.follow

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoFollowDto
import com.syvavia.ekosdk.internal.api.mapper.EkoFollowMapper
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity

internal class FollowEntityMapper : EntityMapper<EkoFollowDto, EkoUserFollowStatusEntity>() {
    override fun map(list: List<EkoFollowDto>): List<EkoUserFollowStatusEntity> =
        list.map { EkoFollowMapper.MAPPER.map(it) }
}
