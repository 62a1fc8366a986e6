/*
 * Turns the user's presence setting off by passing false to a new PresenceRepository's
 * user-setting update and returning its Completable.
 */
package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Use case for disabling presence service
 */
internal class DisablePresenceUseCase {
    fun execute(): Completable {
        return PresenceRepository().updatePresenceUserSetting(false)
    }
}
