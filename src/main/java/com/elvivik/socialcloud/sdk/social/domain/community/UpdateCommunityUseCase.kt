/*
 * Sends a community update through the repository and emits the updated community after composing
 * its creator, avatar and categories.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class UpdateCommunityUseCase {

    /**
     * Only communityId is required, and every other field is nullable and forwarded as given in
     * the same order; unlike CreateCommunityUseCase, no member user IDs are taken.
     */
    fun execute(
        communityId: String,
        displayName: String?,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?
    ): Single<AmityCommunity> {
        return CommunityRepository()
            .updateCommunity(
                communityId,
                displayName,
                description,
                categoryIds,
                isPublic,
                metadata,
                avatarFileId,
                needApprovalOnPostCreation,
                onlyAdminCanPost,
                storySettings
            )
            .map {
                // This runs only on a successful update, and the composer looks up the linked
                // objects from the IDs that the returned community now holds.
                CommunityComposerUseCase().execute(it)
            }
    }

}
