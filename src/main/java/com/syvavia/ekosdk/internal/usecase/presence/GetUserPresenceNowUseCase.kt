package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import com.elvivik.socialcloud.sdk.model.core.presence.AmityUserPresence

/**
 * Use case for getting the user's current presence
 */
internal class GetUserPresenceNowUseCase {
    /**
     * Returns the presence synchronously rather than through Rx, so the result is available as
     * soon as this returns.
     */
    fun execute(userId : String): AmityUserPresence? {
        return PresenceRepository().getUserPresenceNow(userId)
    }
}
