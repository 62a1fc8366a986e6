/*
 * Converts a community DTO into a CommunityEntity and picks the newer of two stored copies. MAPPER
 * rejects a DTO without a community id. It then copies the fields and substitutes defaults for
 * nullable tags, category ids, path and joined state. The update override settles conflicts by
 * updatedAt, and an equal timestamp favours the incoming entity.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity

interface EkoCommunityMapper : EkoObjectMapper<EkoCommunityDto, CommunityEntity> {
    companion object {
        val MAPPER = object : EkoCommunityMapper {
            override fun map(dto: EkoCommunityDto): CommunityEntity {
                // A null or empty id throws AmityException with AmityError.UNKNOWN, so the caller
                // gets no entity for that DTO.
                return if (dto.communityId.isNullOrEmpty()) {
                    throw AmityException.create(
                        "Fail to persist community",
                        null,
                        AmityError.UNKNOWN
                    )
                } else {
                    CommunityEntity().apply {
                        // The !! here cannot throw, because the branch above already excluded a
                        // null id.
                        communityId = dto.communityId!!
                        channelId = dto.channelId
                        userId = dto.userId
                        displayName = dto.displayName
                        description = dto.description
                        avatarFileId = dto.avatarFileId
                        isOfficial = dto.isOfficial
                        isPublic = dto.isPublic
                        onlyAdminCanPost = dto.onlyAdminCanPost
                        // Null tags and category ids become empty AmityTags and EkoCategoryIds
                        // instances, so these two fields are never null on the entity.
                        tags = dto.tags ?: AmityTags()
                        metadata = dto.metadata
                        postsCount = dto.postsCount
                        membersCount = dto.membersCount
                        isDeleted = dto.isDeleted
                        categoryIds = dto.categoryIds ?: EkoCategoryIds()
                        needApprovalOnPostCreation = dto.needApprovalOnPostCreation
                        editedAt = dto.editedAt
                        createdAt = dto.createdAt
                        updatedAt = dto.updatedAt
                        // When path is null, the entity keeps its default path.
                        dto.path?.let { path = it }
                        // A missing isJoined value is treated as joined.
                        isJoined = dto.isJoined ?: true
                    }
                }
            }
        }
    }

    /**
     * For example, disk at 10:00 and incoming at 10:00 keeps the incoming entity, and incoming at
     * 09:59 keeps the disk copy. A null updatedAt on either entity throws through the !! operator.
     */
    override fun update(objectOnDisk: CommunityEntity, objectToSave: CommunityEntity): CommunityEntity {
        return if (objectToSave.updatedAt!!.isAfter(objectOnDisk.updatedAt!!)
            || objectToSave.updatedAt!!.isEqual(objectOnDisk.updatedAt!!)) objectToSave
        else objectOnDisk
    }
}
