/*
 * Builds a CommunityCategoryEntity from a category DTO by copying each field directly. There is no
 * validation and no update override here, unlike the community and membership mappers.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryDto

interface EkoCommunityCategoryMapper : EkoObjectMapper<EkoCommunityCategoryDto, CommunityCategoryEntity> {
    companion object {
        val MAPPER = object : EkoCommunityCategoryMapper {
            override fun map(dto: EkoCommunityCategoryDto): CommunityCategoryEntity {
                return CommunityCategoryEntity().apply {
                    createdAt = dto.createdAt
                    updatedAt = dto.updatedAt
                    categoryId = dto.categoryId
                    name = dto.name
                    avatarFileId = dto.avatarFileId
                    metadata = dto.metadata
                    // The DTO's deleted flag maps to isDeleted, so soft-deleted categories are
                    // still stored.
                    isDeleted = dto.deleted
                }
            }
        }
    }
}
