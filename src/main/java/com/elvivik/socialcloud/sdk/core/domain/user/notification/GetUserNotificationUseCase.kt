/*
 * Returns a Single with the notification settings, delegating straight to a new
 * UserNotificationRepository on each call.
 */
package com.elvivik.socialcloud.sdk.core.domain.user.notification

import com.elvivik.socialcloud.sdk.core.data.notification.user.UserNotificationRepository
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings
import io.reactivex.rxjava3.core.Single

class GetUserNotificationUseCase {
    fun execute(): Single<AmityUserNotificationSettings> {
        return UserNotificationRepository()
            .getNotificationSettings()
    }
}
