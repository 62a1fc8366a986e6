/*
 * Gives callers user-level notification settings through the remote data store. Saving discards
 * the JSON reply and only completes or errors. Reading converts the module DTO into the user
 * settings model.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.user

import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationSettings
import com.syvavia.ekosdk.internal.mapper.EkoPushNotificationMapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class UserNotificationRepository {

    fun saveNotificationSettings(
        isEnabled: Boolean,
        moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null
    ): Completable {
        return UserNotificationRemoteDataStore()
            .saveSetting(isEnabled, moduleModifiers)
            .ignoreElement()
    }

    fun getNotificationSettings(): Single<AmityUserNotificationSettings> {
        return UserNotificationRemoteDataStore()
            .getSetting()
            .map { EkoPushNotificationMapper().mapToUserNotificationSettings(it) }
    }
}
