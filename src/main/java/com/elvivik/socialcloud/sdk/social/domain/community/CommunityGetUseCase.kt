/*
 * Looks up one community by ID and returns it composed with its creator, avatar and categories, or
 * null when the repository has none.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository

class CommunityGetUseCase {

    fun execute(communityId: String): AmityCommunity? {
        return CommunityRepository().getCommunityById(communityId)?.let {
            CommunityComposerUseCase()
                .execute(it)
        } ?: run {
            null
        }
    }
}
