/*
 * Turns the user's presence setting on by passing true to a new PresenceRepository's user-setting
 * update and returning its Completable.
 */
package com.syvavia.ekosdk.internal.usecase.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import io.reactivex.rxjava3.core.Completable

/**
 * Use case for enabling presence service
 */
internal class EnablePresenceUseCase {
    fun execute(): Completable {
        return PresenceRepository().updatePresenceUserSetting(true)
    }
}
