/*
 * Binds one channel id to its push notification switch and settings, using a new repository on
 * every call.
 */
package com.elvivik.socialcloud.sdk.api.chat.notification

import com.elvivik.socialcloud.sdk.core.data.notification.channel.ChannelNotificationRepository
import com.elvivik.socialcloud.sdk.model.chat.notification.AmityChannelNotificationSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class AmityChannelNotification(
    private val channelId: String
) {
    /**
     * enable and disable save the same setting, as true and false; getSettings reads it back as a
     * Single.
     */
    fun enable(): Completable = ChannelNotificationRepository().saveNotificationSettings(channelId, true)

    fun disable(): Completable = ChannelNotificationRepository().saveNotificationSettings(channelId, false)

    fun getSettings(): Single<AmityChannelNotificationSettings> =
        ChannelNotificationRepository().getNotificationSettings(channelId)
}
