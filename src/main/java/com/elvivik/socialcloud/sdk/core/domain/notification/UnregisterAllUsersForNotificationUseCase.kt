/*
 * Calls unregisterAll on a new DeviceNotificationRepository and returns its Completable without
 * adding any behaviour of its own.
 */
package com.elvivik.socialcloud.sdk.core.domain.notification

import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import io.reactivex.rxjava3.core.Completable

class UnregisterAllUsersForNotificationUseCase {

    fun execute(): Completable {
        return DeviceNotificationRepository().unregisterAll()
    }
}
