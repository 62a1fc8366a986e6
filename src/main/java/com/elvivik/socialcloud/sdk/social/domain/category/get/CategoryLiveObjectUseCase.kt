/*
 * Supplies the category-specific parts of a live-object use case: the repository that reads
 * CommunityCategoryEntity rows, the step that attaches the avatar to each emitted model, and the
 * CATEGORY tombstone type.
 */
package com.elvivik.socialcloud.sdk.social.domain.category.get

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import com.elvivik.socialcloud.sdk.social.domain.category.CategoryComposerUseCase
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class CategoryLiveObjectUseCase : LiveObjectUseCase<CommunityCategoryEntity, AmityCommunityCategory>() {

    override fun createRepository(): AmityObjectRepository<CommunityCategoryEntity, AmityCommunityCategory> {
        // A new repository is created on every call.
        return CategoryRepository()
    }

    override fun composeModel(model: AmityCommunityCategory): AmityCommunityCategory {
        // This is the same composition CategoryGetUseCase applies, so live reads and one-off reads
        // fill the avatar in the same way.
        return CategoryComposerUseCase().execute(model)
    }

    override fun tombstoneModelType(): TombstoneModelType {
        return TombstoneModelType.CATEGORY
    }

}
