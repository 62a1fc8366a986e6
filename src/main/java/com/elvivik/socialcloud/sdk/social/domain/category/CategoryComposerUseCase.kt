/*
 * Fills in a category's avatar. When avatarFileId is set, the image returned by ImageGetUseCase is
 * assigned to category.avatar, and the same instance is returned after being changed in place.
 */
package com.elvivik.socialcloud.sdk.social.domain.category

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory

internal class CategoryComposerUseCase : ComposerUseCase() {

    fun execute(category: AmityCommunityCategory): AmityCommunityCategory {
        category.avatarFileId?.let { avatarFileId ->
            ImageGetUseCase()
                .execute(avatarFileId)?.let {
                    category.avatar = it
                }
        }
        return category
    }

}
