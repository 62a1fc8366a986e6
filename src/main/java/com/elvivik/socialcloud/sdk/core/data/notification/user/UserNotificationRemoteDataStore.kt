/*
 * Sends user-level notification settings requests. Each method gets the Retrofit service as a
 * Single and flatMaps into the call, so the HTTP request runs only once the result is subscribed.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.user

import com.elvivik.socialcloud.sdk.model.core.notification.AmityUserNotificationModule
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationModuleDto
import com.syvavia.ekosdk.internal.api.mapper.EkoNotificationModuleRequestMapper
import com.syvavia.ekosdk.internal.api.socket.request.NotificationSaveSettingsRequest
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

internal class UserNotificationRemoteDataStore {

    fun getSetting(): Single<EkoPushNotificationModuleDto> {
        return AmityHttpClient.get<UserNotificationApi>().flatMap {
            it.getSetting()
        }
    }

    fun saveSetting(
        isEnabled: Boolean,
        moduleModifiers: List<AmityUserNotificationModule.MODIFIER>? = null
    ): Single<JsonObject> {
        val requestModel = NotificationSaveSettingsRequest.User(
            isPushNotifiable = isEnabled,
            notifiableEvents = EkoNotificationModuleRequestMapper().map(moduleModifiers)
        )

        return AmityHttpClient.get<UserNotificationApi>().flatMap {
            it.saveSetting(requestModel)
        }
    }
}
