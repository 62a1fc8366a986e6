/*
 * Gives callers channel notification settings and creates a new remote data store on each call.
 * Saving completes once the server replies and drops the JSON body. Reading maps the server DTO
 * into AmityChannelNotificationSettings through EkoPushNotificationMapper.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.channel

import com.elvivik.socialcloud.sdk.model.chat.notification.AmityChannelNotificationSettings
import com.syvavia.ekosdk.internal.mapper.EkoPushNotificationMapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class ChannelNotificationRepository {

    /**
     * Completes when the server accepts the request and errors if it fails; nothing is cached
     * locally.
     */
    fun saveNotificationSettings(channelId: String, allowed: Boolean): Completable {
        return ChannelNotificationRemoteDataStore()
            .saveSetting(channelId, allowed)
            .ignoreElement()
    }

    fun getNotificationSettings(channelId: String): Single<AmityChannelNotificationSettings> {
        return ChannelNotificationRemoteDataStore()
            .getSetting(channelId)
            .map { EkoPushNotificationMapper().mapToChannelNotificationSettings(it) }
    }
}
