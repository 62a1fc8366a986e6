/*
 * Declares the Retrofit endpoints that read and write community-level push notification settings.
 * Both calls use the same path and differ only by HTTP method.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.community

import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationEventDto
import com.syvavia.ekosdk.internal.api.socket.request.NotificationSaveSettingsRequest
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface CommunityNotificationApi {

    @GET("api/v3/notification/setting")
    fun getSetting(
        @Query("level") level: String = "community",
        @Query("communityId") communityId: String? = null,
    ): Single<EkoPushNotificationEventDto>

    @POST("api/v3/notification/setting")
    fun saveSetting(
        @Body
        request: NotificationSaveSettingsRequest.Community,
    ): Single<JsonObject>
}
