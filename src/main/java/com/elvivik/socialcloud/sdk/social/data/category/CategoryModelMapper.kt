/*
 * Turns a cached category entity into the public category model that SDK callers receive.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import org.joda.time.DateTime

/**
 * The avatar image is left empty here; CategoryComposerUseCase fills it from avatarFileId.
 */
internal class CategoryModelMapper : ModelMapper<CommunityCategoryEntity, AmityCommunityCategory>() {

    override fun map(entity: CommunityCategoryEntity): AmityCommunityCategory {
        // A missing timestamp falls back to the current time. A row without createdAt therefore
        // gets a new value on every mapping, and two mappings of the same row may not compare
        // equal.
        return AmityCommunityCategory(
            categoryId = entity.categoryId,
            name = entity.name,
            avatarFileId = entity.avatarFileId,
            avatar = null,
            metadata = entity.metadata,
            isDeleted = entity.isDeleted,
            createdAt = entity.createdAt ?: DateTime.now(),
            updatedAt = entity.updatedAt ?: DateTime.now()
        )
    }
}
