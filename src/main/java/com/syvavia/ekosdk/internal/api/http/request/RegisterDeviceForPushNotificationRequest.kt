/*
 * Gson-mapped push registration body, with a nested BaiduToken holding its own token, user and
 * channel ids. The companion gives Java code a static factory.
 */
package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName

/**
 * Body of a push registration: the user and device, the push token and its provider.
 */
data class RegisterDeviceForPushNotificationRequest(
    @SerializedName("userId") val userId: String?,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("token") val token: String,
    @SerializedName("platform") val platform: String
) {
    /**
     * Baidu credentials, sent as JSON in the token field.
     */
    data class BaiduToken(
        @SerializedName("token") val token: String?,
        @SerializedName("userId") val userId: String?,
        @SerializedName("channelId") val channelId: String?
    )

    companion object {
        @JvmStatic
        fun create(userId: String?, deviceId: String?, token: String, platform: String) =
            RegisterDeviceForPushNotificationRequest(userId, deviceId, token, platform)
    }
}
