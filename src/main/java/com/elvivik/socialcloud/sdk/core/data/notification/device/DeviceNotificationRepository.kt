/*
 * Passes device registration and unregistration to a new local data store on each call and adds no
 * logic of its own.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.device

import io.reactivex.rxjava3.core.Completable

internal class DeviceNotificationRepository {

    fun register(): Completable {
        return DeviceNotificationLocalDataStore().register()
    }

    fun unregisterAll(): Completable {
        return DeviceNotificationLocalDataStore().unregisterAll()
    }

}
