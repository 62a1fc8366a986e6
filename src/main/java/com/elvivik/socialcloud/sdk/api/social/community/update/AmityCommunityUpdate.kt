/*
 * Collects optional changes to one community and sends them through UpdateCommunityUseCase, which
 * emits the updated AmityCommunity as a Single. The Builder is tied to one community id and
 * records only the fields the caller sets. Every field left unset stays null and is passed to the
 * use case as null. On build, the avatar image is reduced to its file id and the post settings are
 * split into two separate flags. Instances come only from Builder.build(), since the constructor
 * is private.
 */
package com.elvivik.socialcloud.sdk.api.social.community.update

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.domain.community.UpdateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class AmityCommunityUpdate private constructor(
    private var communityId: String,
    private var displayName: String?,
    private var description: String?,
    private var isPublic: Boolean?,
    private var categoryIds: List<String>?,
    private var metadata: JsonObject?,
    private var avatarFileId: String?,
    private var needApprovalOnPostCreation: Boolean?,
    private var onlyAdminCanPost: Boolean?,
    private var storySettings: AmityCommunityStorySettings? = null,
) {
    /**
     * Arguments are positional, and categoryIds comes before isPublic here, unlike the field order
     * above.
     */
    fun apply(): Single<AmityCommunity> = UpdateCommunityUseCase().execute(
        communityId,
        displayName,
        description,
        categoryIds,
        isPublic,
        metadata,
        avatarFileId,
        needApprovalOnPostCreation,
        onlyAdminCanPost,
        storySettings,
    )

    class Builder(private val communityId: String) {
        private var displayName: String? = null
        private var description: String? = null
        private var isPublic: Boolean? = null
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var avatarFileId: String? = null
        private var postSettings: AmityCommunityPostSettings? = null
        private var storySettings: AmityCommunityStorySettings? = null

        fun displayName(displayName: String): Builder {
            this.displayName = displayName
            return this
        }

        fun description(description: String): Builder {
            this.description = description
            return this
        }

        fun isPublic(isPublic: Boolean): Builder {
            this.isPublic = isPublic
            return this
        }

        fun categoryIds(categoryIds: List<String>): Builder {
            this.categoryIds = categoryIds
            return this
        }

        fun metadata(metadata: JsonObject): Builder {
            this.metadata = metadata
            return this
        }

        // Only the image's file id is kept; no other property of the AmityImage reaches the
        // update.
        fun avatar(avatar: AmityImage): Builder {
            this.avatarFileId = avatar.fileId
            return this
        }

        fun postSettings(postSettings: AmityCommunityPostSettings): Builder {
            this.postSettings = postSettings
            return this
        }

        fun storySettings(storySettings: AmityCommunityStorySettings): Builder {
            this.storySettings = storySettings
            return this
        }

        // If postSettings was never set, both needApprovalOnPostCreation and onlyAdminCanPost stay
        // null. Setting postSettings fills both at once from isPostReviewEnabled and
        // onlyAdminCanPost, so this builder cannot change one flag alone.
        fun build(): AmityCommunityUpdate = AmityCommunityUpdate(
            communityId = communityId,
            displayName = displayName,
            description = description,
            isPublic = isPublic,
            categoryIds = categoryIds,
            metadata = metadata,
            avatarFileId = avatarFileId,
            needApprovalOnPostCreation = postSettings?.isPostReviewEnabled,
            onlyAdminCanPost = postSettings?.onlyAdminCanPost,
            storySettings = storySettings,
        )
    }
}
