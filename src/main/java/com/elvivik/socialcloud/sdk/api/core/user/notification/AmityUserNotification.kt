/*
 * Wraps the current user's notification settings as Rx calls: enabling and disabling both go
 * through UpdateUserNotificationUseCase with a true or false flag, and reading the settings goes
 * through GetUserNotificationUseCase.
 */
package com.elvivik.socialcloud.sdk.api.core.user.notification

import com.elvivik.socialcloud.sdk.core.domain.user.notification.GetUserNotificationUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.notification.UpdateUserNotificationUseCase
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AmityUserNotification {

    /**
     * Sends the flag true together with the optional module modifiers; a null list is passed on
     * unchanged.
     */
    fun enable(moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null): Completable {
        return UpdateUserNotificationUseCase().execute(true, moduleModifiers)
    }

    @Deprecated(
        message = "Use disableAllNotifications() instead"
    )
    fun disable(): Completable {
        return disableAllNotifications()
    }

    /**
     * Calls the update use case with false and no modifier argument, so the use case's own default
     * applies.
     */
    fun disableAllNotifications(): Completable {
        return UpdateUserNotificationUseCase().execute(false)
    }

    fun getSettings(): Single<AmityUserNotificationSettings> {
        return GetUserNotificationUseCase().execute()
    }

}
