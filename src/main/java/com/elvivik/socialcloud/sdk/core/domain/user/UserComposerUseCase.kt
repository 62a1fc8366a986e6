/*
 * Fills derived fields on an AmityUser in place, namely the flag state, the avatar image and the
 * last heartbeat, each through a synchronous lookup. It then returns the same instance, so callers
 * can either use the result or rely on the mutation.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetNowUseCase
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.usecase.presence.GetUserPresenceNowUseCase

class UserComposerUseCase : ComposerUseCase() {
    fun execute(user: AmityUser): AmityUser {
        addFlag(user)
        addAvatar(user)
        addLastHeartbeat(user)
        return user
    }

    private fun addFlag(user: AmityUser) {

        user.isFlaggedByMe = IsUserFlaggedByMeNowUseCase().execute(user.userId)
    }

    private fun addAvatar(user: AmityUser) {
        // When avatarFileId is null, avatar keeps whatever value it already had.
        user.avatarFileId?.let {
            user.avatar = ImageGetNowUseCase().execute(it)
        }
    }

    private fun addLastHeartbeat(user: AmityUser) {
        // lastHeartbeat is set to null when no presence is found for the user.
        user.lastHeartbeat = GetUserPresenceNowUseCase().execute(user.userId)?.lastHeartbeat
    }
}
