package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import io.reactivex.rxjava3.core.Single

/**
 * Use case for getting the online users count
 */
internal class GetOnlineUsersCountUseCase {
    /**
     * Emits a single count of online users; each call builds a new PresenceRepository, so no state
     * carries over between calls.
     */
    fun execute(): Single<Int> {
        return PresenceRepository().getOnlineUsersCount()
    }
}
