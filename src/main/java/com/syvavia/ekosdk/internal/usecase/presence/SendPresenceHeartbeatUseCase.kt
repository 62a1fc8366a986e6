package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Use case for sending heartbeat signal to the server
 */
internal class SendPresenceHeartbeatUseCase {
    /**
     * Sends one heartbeat; repeating it on a schedule is left to the caller.
     */
    fun execute(): Completable {
        return PresenceRepository().sendPresenceHeartbeat()
    }
}
