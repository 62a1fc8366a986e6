/*
 * Gson-mapped body naming the user and device to remove from push delivery; both fields may be
 * null.
 */
package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName

/**
 * Body of a push unregistration for one user on one device.
 */
data class UnregisterDeviceForPushNotificationRequest(
    @SerializedName("userId") val userId: String?,
    @SerializedName("deviceId") val deviceId: String?
) {
    companion object {
        /**
         * Static factory for Java callers that only calls the constructor.
         */
        @JvmStatic
        fun create(userId: String?, deviceId: String?) =
            UnregisterDeviceForPushNotificationRequest(userId, deviceId)
    }
}
