/*
 * Fills in a community's creator, avatar image and categories by looking each one up from the IDs
 * the community holds, then returns the same object.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.domain.category.get.CategoryGetUseCase

class CommunityComposerUseCase: ComposerUseCase() {

    fun execute(community: AmityCommunity): AmityCommunity {
        // A null lookup leaves the existing user in place rather than clearing it, and the avatar
        // below works the same way.
        UserGetUseCase().execute(community.getCreatorId())?.let {
            community.user = it
        }
        ImageGetUseCase().execute(community.getAvatarFileId())?.let {
            community.avatarImage = it
        }
        // Unlike the two fields above, categories are always overwritten with whatever the lookup
        // returns.
        community.categories = CategoryGetUseCase().execute(community.getCategoryIds())
        return community
    }
}
