/*
 * Fetches presences for a list of user ids through a new PresenceRepository per call, passing the
 * ids through unchanged and returning a Single list.
 */
package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import com.elvivik.socialcloud.sdk.model.core.presence.AmityUserPresence
import io.reactivex.rxjava3.core.Single

/**
 * Use case for getting the user's presences
 */
internal class GetUserPresencesUseCase {
    fun execute(userIds: List<String>): Single<List<AmityUserPresence>> {
        return PresenceRepository().getUserPresences(userIds)
    }
}
