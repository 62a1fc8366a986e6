/*
 * Registers this device for notifications through a new DeviceNotificationRepository and returns
 * its Completable without adding behaviour.
 */
package com.elvivik.socialcloud.sdk.core.domain.notification

import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import io.reactivex.rxjava3.core.Completable

class RegisterDeviceForNotificationUseCase {

    fun execute(): Completable {
        return DeviceNotificationRepository().register()
    }
}
