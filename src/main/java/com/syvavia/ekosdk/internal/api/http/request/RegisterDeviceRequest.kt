/*
 * Gson-mapped body for opening a session. userId and deviceId are required, while displayName and
 * authToken may be null.
 */
package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName

/**
 * The body of a session request: who signs in, on which device, and the auth token the app's
 * backend issued for the user.
 */
data class RegisterDeviceRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("displayName") val displayName: String?,
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("authToken") val authToken: String?
) {

    companion object {
        @JvmStatic
        fun create(userId: String, displayName: String?, deviceId: String, authToken: String?): RegisterDeviceRequest =
            RegisterDeviceRequest(userId, displayName, deviceId, authToken)
    }
}
