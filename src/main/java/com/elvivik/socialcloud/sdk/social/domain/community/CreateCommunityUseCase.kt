/*
 * Creates a community through the repository and emits it once its creator, avatar and categories
 * are composed.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class CreateCommunityUseCase {

    /**
     * Every argument except displayName is nullable and is forwarded unchanged in the same order,
     * and this code adds no defaults or checks of its own.
     */
    fun execute(
        displayName: String,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        userIds: List<String>?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?
    ): Single<AmityCommunity> {
        return CommunityRepository().createCommunity(
            displayName,
            description,
            categoryIds,
            isPublic,
            metadata,
            userIds,
            avatarFileId,
            needApprovalOnPostCreation,
            onlyAdminCanPost,
            storySettings
        )
            .map {
                // Composition runs only after the create call succeeds, and on error the Single
                // fails without reaching this map.
                CommunityComposerUseCase().execute(it)
            }

    }
}
