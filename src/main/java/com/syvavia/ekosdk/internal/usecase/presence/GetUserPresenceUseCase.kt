/*
 * Looks up one user's presence through a new PresenceRepository per call, returning a nullable
 * result synchronously rather than a reactive type.
 */
package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import com.elvivik.socialcloud.sdk.model.core.presence.AmityUserPresence

/**
 * Use case for getting the user's presence
 */
internal class GetUserPresenceUseCase {
    fun execute(userId : String): AmityUserPresence? {
        return PresenceRepository().getUserPresence(userId)
    }
}
