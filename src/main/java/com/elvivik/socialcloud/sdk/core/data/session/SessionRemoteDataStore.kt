/*
 * Registers a device for a user, or checks an access token, against the session endpoints.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class SessionRemoteDataStore {

    /**
     * Returns the registration response from whichever endpoint isLegacyVersion selects.
     */
    fun registerDevice(
            apiKey: String,
            userId: String,
            displayName: String?,
            deviceId: String,
            authToken: String?,
            isLegacyVersion: Boolean
    ): Single<RegisterDeviceDto> {
        // The request is built lazily on subscription, so an error from create reaches the
        // Single's error path.
        return Single.fromCallable {
            RegisterDeviceRequest.create(userId, displayName, deviceId, authToken)
        }.flatMap {
            // Legacy registration uses the v3 endpoint, otherwise the v5 one. Both get the same
            // API key and request.
            if (isLegacyVersion)
                AmityHttpClient.get(SessionApi::class).flatMap { sessionApi ->
                    sessionApi.registerDeviceLegacy(apiKey, it)
                }
            else
                AmityHttpClient.get(SessionApi::class).flatMap { sessionApi ->
                    sessionApi.registerDevice(apiKey, it)
                }
        }
    }

    /**
     * Resolves the Retrofit service first, then completes or fails with the server's check.
     */
    fun verifyAccessToken(apiKey: String): Completable {
        return AmityHttpClient.get(SessionApi::class).flatMapCompletable { sessionApi ->
            sessionApi.verifyAccessToken(apiKey)
        }
    }

}
