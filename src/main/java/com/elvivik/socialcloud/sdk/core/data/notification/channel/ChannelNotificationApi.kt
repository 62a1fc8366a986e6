/*
 * Retrofit definition of the notification-setting endpoint: a GET reads a setting filtered by
 * level and channel ID, and a POST writes a channel setting, both returning RxJava Singles.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.channel

import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationEventDto
import com.syvavia.ekosdk.internal.api.socket.request.NotificationSaveSettingsRequest
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ChannelNotificationApi {

    @GET("api/v3/notification/setting")
    fun getSetting(
        @Query("level") level: String = "channel",
        @Query("channelId") channelId: String? = null
    ): Single<EkoPushNotificationEventDto>

    /**
     * The reply is kept as raw JSON; the repository discards it.
     */
    @POST("api/v3/notification/setting")
    fun saveSetting(
        @Body request: NotificationSaveSettingsRequest.Channel
    ): Single<JsonObject>

}
