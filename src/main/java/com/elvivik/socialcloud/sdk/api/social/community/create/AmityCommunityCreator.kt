/*
 * Gathers the settings for a new community and sends them to the create use case. The private
 * constructor means instances come only from Builder. Builder setters fill nullable fields, and
 * some of them reshape their input: an image becomes its file id, and post settings become two
 * flags. build() hands the current values to the creator, and create() forwards them, returning a
 * Single of the created community.
 */
package com.elvivik.socialcloud.sdk.api.social.community.create

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityPostSettings
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.elvivik.socialcloud.sdk.social.domain.community.CreateCommunityUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class AmityCommunityCreator private constructor(
    private var displayName: String,
    private var description: String? = null,
    private var isPublic: Boolean? = false,
    private var categoryIds: List<String>? = null,
    private var metadata: JsonObject? = null,
    private var userIds: List<String>? = null,
    private var avatarFileId: String? = null,
    private var needApprovalOnPostCreation: Boolean? = null,
    private var onlyAdminCanPost: Boolean? = null,
    private var storySettings: AmityCommunityStorySettings? = null
) {
    /**
     * Creates a new community with the specified settings.
     *
     * @return A [Single] that emits the created [AmityCommunity] object.
     */
    fun create(): Single<AmityCommunity> {
        // categoryIds comes before isPublic here but after it in the constructor, so keep this
        // order in line with the use case's parameters when editing.
        return CreateCommunityUseCase().execute(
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

    }

    /**
     * Builder class for creating an [AmityCommunityCreator] instance.
     */
    class Builder(private val displayName: String) {

        private var description: String? = null
        /**
         * Defaults to false rather than null, so a builder whose isPublic setter is never called
         * still sends false.
         */
        private var isPublic: Boolean? = false
        private var categoryIds: List<String>? = null
        private var metadata: JsonObject? = null
        private var userIds: List<String>? = null
        private var avatarFileId: String? = null
        /**
         * This field and onlyAdminCanPost stay null unless postSettings is called.
         */
        private var needApprovalOnPostCreation: Boolean? = null
        private var onlyAdminCanPost: Boolean? = null
        private var storySettings: AmityCommunityStorySettings? = null

        fun description(description: String): Builder {
            // A blank value such as "  " is ignored and leaves the previous description in place,
            // which is null or an earlier non-blank value.
            if (description.isNotBlank()){
                this.description = description
            }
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

        fun userIds(userIds: List<String>): Builder {
            this.userIds = userIds
            return this
        }

        fun avatar(avatar: AmityImage): Builder {
            // Only the image's file id is kept, and it is what the create call receives.
            avatarFileId = avatar.fileId
            return this
        }

        fun postSettings(postSettings: AmityCommunityPostSettings): Builder {
            // isPostReviewEnabled maps to needApprovalOnPostCreation.
            needApprovalOnPostCreation = postSettings.isPostReviewEnabled
            onlyAdminCanPost = postSettings.onlyAdminCanPost
            return this
        }

        fun storySettings(storySettings: AmityCommunityStorySettings): Builder {
            this.storySettings = storySettings
            return this
        }

        /**
         * Setters that run after build reassign the builder's own fields, so they do not change a
         * creator that was already built.
         */
        fun build(): AmityCommunityCreator {
            return AmityCommunityCreator(
                displayName,
                description,
                isPublic,
                categoryIds,
                metadata,
                userIds,
                avatarFileId,
                needApprovalOnPostCreation,
                onlyAdminCanPost,
                storySettings
            )
        }
    }
}
