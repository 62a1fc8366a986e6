/*
 * Saves the enabled flag and optional per-module modifiers through UserNotificationRepository and
 * returns its Completable.
 */
package com.elvivik.socialcloud.sdk.core.domain.user.notification

import com.elvivik.socialcloud.sdk.core.data.notification.user.UserNotificationRepository
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import io.reactivex.rxjava3.core.Completable

class UpdateUserNotificationUseCase {
    /**
     * moduleModifiers defaults to null and is passed to the repository unchanged.
     */
    fun execute(
        isEnabled: Boolean,
        moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null
    ): Completable {
        return UserNotificationRepository()
            .saveNotificationSettings(isEnabled, moduleModifiers)
    }
}
