/*
 * Converts community DTOs from the server into cache entities, one per DTO, in input order.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity

internal class CommunityEntityMapper : EntityMapper<EkoCommunityDto, CommunityEntity>() {

    override fun map(list: List<EkoCommunityDto>): List<CommunityEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoCommunityDto): CommunityEntity {
        // Starts from a new entity, so any field this mapping does not set keeps the entity's
        // default.
        return CommunityEntity().apply {
            // A null communityId keeps the value a new CommunityEntity starts with instead of
            // writing null.
            communityId = dto.communityId ?: communityId
            mid = dto.mid
            // A missing path becomes the empty string.
            path = dto.path ?: ""
            channelId = dto.channelId
            userId = dto.userId
            displayName = dto.displayName
            description = dto.description
            avatarFileId = dto.avatarFileId
            isOfficial = dto.isOfficial
            isPublic = dto.isPublic
            onlyAdminCanPost = dto.onlyAdminCanPost
            // Missing tags and missing category ids become empty containers, so these fields are
            // never null after mapping. All other fields are copied as they are, nulls included.
            tags = dto.tags ?: AmityTags()
            metadata = dto.metadata
            postsCount = dto.postsCount
            membersCount = dto.membersCount
            isJoined = dto.isJoined
            isDeleted = dto.isDeleted
            needApprovalOnPostCreation = dto.needApprovalOnPostCreation
            allowCommentInStory = dto.allowCommentInStory
            editedAt = dto.editedAt
            categoryIds = dto.categoryIds ?: EkoCategoryIds()
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
