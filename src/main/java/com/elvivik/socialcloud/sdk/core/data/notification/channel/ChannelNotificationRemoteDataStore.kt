/*
 * Issues the channel notification-setting calls: each method first gets a ChannelNotificationApi
 * from AmityHttpClient as a Single and then flatMaps into the request, so the HTTP call starts
 * only after the client emits, and a failure in either step ends the same Single.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.channel

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationEventDto
import com.syvavia.ekosdk.internal.api.socket.request.NotificationSaveSettingsRequest
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

internal class ChannelNotificationRemoteDataStore {

    /**
     * level keeps its default, so this reads the channel-level setting for the given ID.
     */
    fun getSetting(channelId: String): Single<EkoPushNotificationEventDto> {
        return AmityHttpClient.get(ChannelNotificationApi::class)
            .flatMap { it.getSetting(channelId = channelId) }
    }

    fun saveSetting(
        channelId: String,
        allowed: Boolean
    ): Single<JsonObject> {
        // Builds the POST body, carrying allowed as isPushNotifiable.
        val channel = NotificationSaveSettingsRequest.Channel(
            channelId = channelId,
            isPushNotifiable = allowed
        )
        return AmityHttpClient.get(ChannelNotificationApi::class)
            .flatMap { it.saveSetting(channel) }
    }

}
