/*
 * Converts channel DTOs into channel entities. Each nullable DTO field that the entity holds as
 * non-null gets a fixed fallback. The list overload maps each element in order through the
 * single-item map.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.EkoChannelDto

internal class ChannelEntityMapper: EntityMapper<EkoChannelDto, EkoChannelEntity>() {

    override fun map(list: List<EkoChannelDto>): List<EkoChannelEntity> = list.map { map(it) }

    fun map(dto: EkoChannelDto): EkoChannelEntity =
        EkoChannelEntity().apply {
            channelId = dto.channelId
            // Missing id, path, type and display name fall back to the empty-string default, not
            // null.
            internalChannelId = dto.mid ?: ""
            path = dto.path ?: ""
            channelType = dto.type ?: ""
            displayName = dto.displayName ?: ""
            avatarFileId = dto.avatarFileId
            // Missing counts become 0, and present ones are narrowed with toInt().
            messageCount = dto.messageCount?.toInt() ?: 0
            memberCount = dto.memberCount?.toInt() ?: 0
            moderatorMemberCount = dto.moderatorMemberCount
            metadata = dto.getMetadata()
            // A missing tag set becomes a new empty AmityTags, so tags is never null.
            tags = dto.tags ?: AmityTags()
            isMuted = dto.isMuted ?: false
            isRateLimited = dto.isRateLimited ?: false
            isDeleted = dto.deleted ?: false
            // Unlike the other flags, which default to false, a missing isPublic defaults to true.
            isPublic = dto.isPublic ?: true
            lastActivity = dto.lastActivity
            messagePreviewId = dto.messagePreviewId
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
}
