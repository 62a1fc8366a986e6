/*
 * Wraps each PresenceApi endpoint in a Single that first obtains the API instance from
 * AmityHttpClient and then chains the request onto it with flatMap. No request is made until the
 * result is subscribed, and a failure to obtain the client surfaces as that same Single's error.
 */
package com.elvivik.socialcloud.sdk.core.data.presence

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.PresenceUserSettingDto
import com.syvavia.ekosdk.internal.api.socket.request.PresenceUserSettingUpdateRequest
import io.reactivex.rxjava3.core.Single

internal class PresenceRemoteDataStore {

    fun getPresenceSetting() = AmityHttpClient.get(PresenceApi::class)
        .flatMap { presenceApi ->
            presenceApi.getPresenceSetting()
        }

    fun updatePresenceUserSetting(enable: Boolean): Single<PresenceUserSettingDto> {
        // The request object is built at call time, but it is sent only on subscription.
        val request = PresenceUserSettingUpdateRequest(enable)
        return AmityHttpClient.get(PresenceApi::class)
            .flatMap { presenceApi ->
                presenceApi.updatePresenceUserSetting(request)
            }
    }

    fun sendPresenceHeartbeat() =  AmityHttpClient.get(PresenceApi::class)
        .flatMap { presenceApi ->
            presenceApi.sendPresenceHeartbeat()
        }

    fun getUserPresence(userIds: List<String>) = AmityHttpClient.get(PresenceApi::class)
        .flatMap { presenceApi ->
            presenceApi.getUserPresence(userIds)
        }

    fun getOnlineUsers() = AmityHttpClient.get(PresenceApi::class)
        .flatMap { presenceApi ->
            presenceApi.getOnlineUsers()
        }

    fun getOnlineUsersCount() = AmityHttpClient.get(PresenceApi::class)
        .flatMap { presenceApi ->
            presenceApi.getOnlineUsersCount()
        }

}
