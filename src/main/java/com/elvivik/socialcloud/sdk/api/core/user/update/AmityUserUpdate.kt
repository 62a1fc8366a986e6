/*
 * Edits a user's profile through a builder. The builder gathers optional fields and build packs
 * them into one UserUpdateOption. apply sends that option for the user id fixed when the builder
 * was made and returns the updated user as a Single.
 */
package com.elvivik.socialcloud.sdk.api.core.user.update

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

/**
 * Changes the signed-in user's profile; only the fields given to the builder are sent.
 */
class AmityUserUpdate private constructor(
    private val userId: String,
    private val option: UserUpdateOption
) {

    fun apply(): Single<AmityUser> = UserRepository().updateUser(userId, option)

    /**
     * Setters take non-null values, so a field can be set but not cleared; calling a setter twice
     * keeps the last value.
     */
    class Builder internal constructor(private val userId: String) {
        private var displayName: String? = null
        private var description: String? = null
        private var avatarFileId: String? = null
        private var avatarCustomUrl: String? = null
        private var metadata: JsonObject? = null

        fun displayName(displayName: String): Builder = apply { this.displayName = displayName }

        fun description(description: String): Builder = apply { this.description = description }

        // Only the image's file id is stored. avatarCustomUrl is a separate field, and both can be
        // set.
        fun avatar(avatar: AmityImage): Builder = apply { this.avatarFileId = avatar.fileId }

        fun avatarCustomUrl(avatarCustomUrl: String): Builder = apply { this.avatarCustomUrl = avatarCustomUrl }

        fun metadata(metadata: JsonObject): Builder = apply { this.metadata = metadata }

        // Named arguments keep each field in its own slot, whatever the parameter order of
        // UserUpdateOption.
        fun build(): AmityUserUpdate = AmityUserUpdate(
            userId,
            UserUpdateOption(
                displayName = displayName,
                metadata = metadata,
                avatarFileId = avatarFileId,
                avatarCustomUrl = avatarCustomUrl,
                description = description
            )
        )
    }
}
