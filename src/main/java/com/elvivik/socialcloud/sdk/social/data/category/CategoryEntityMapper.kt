/*
 * Converts category DTOs from the server into cache entities, one entity per DTO, copying the
 * fields across unchanged.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryDto

internal class CategoryEntityMapper : EntityMapper<EkoCommunityCategoryDto, CommunityCategoryEntity>() {

    /**
     * The output keeps the input's order and length, so an empty list gives an empty list.
     */
    override fun map(list: List<EkoCommunityCategoryDto>): List<CommunityCategoryEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoCommunityCategoryDto): CommunityCategoryEntity {
        // Builds a new entity for each DTO; the DTO's deleted field becomes isDeleted, and both
        // timestamps are copied even when null.
        return CommunityCategoryEntity().apply {
            categoryId = dto.categoryId
            name = dto.name
            avatarFileId = dto.avatarFileId
            metadata = dto.metadata
            isDeleted = dto.deleted
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
