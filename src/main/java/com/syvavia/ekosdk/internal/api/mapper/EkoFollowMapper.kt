/*
 * Maps a follow relation DTO to a user follow status entity and fills any missing ids or
 * timestamps with defaults.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoFollowDto
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import org.joda.time.DateTime

internal interface EkoFollowMapper : EkoObjectMapper<EkoFollowDto, EkoUserFollowStatusEntity> {
    companion object {
        @JvmField
        val MAPPER = object : EkoFollowMapper {
            override fun map(dto: EkoFollowDto): EkoUserFollowStatusEntity = EkoUserFollowStatusEntity().apply {
                id = dto.id
                // Missing source and target user ids become empty strings rather than null.
                sourceUserId = dto.from ?: ""
                targetUserId = dto.to ?: ""
                status = dto.status
                // Missing timestamps fall back to the current time, which is read separately for
                // each field, so createdAt and updatedAt can differ slightly.
                createdAt = dto.createdAt ?: DateTime.now()
                updatedAt = dto.updatedAt ?: DateTime.now()
            }
        }
    }
}
