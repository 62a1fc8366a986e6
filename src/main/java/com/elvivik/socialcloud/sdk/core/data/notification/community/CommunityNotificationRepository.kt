/*
 * Gives callers community notification settings by wrapping the remote data store. Saving discards
 * the server's JSON reply and reports only completion or error. Reading maps the returned DTO into
 * the community settings model.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.community

import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationSettings
import com.syvavia.ekosdk.internal.mapper.EkoPushNotificationMapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class CommunityNotificationRepository {

    fun saveNotificationSettings(
        communityId: String,
        isEnabled: Boolean,
        eventModifiers: List<AmityCommunityNotificationEvent.MODIFIER>
    ): Completable {
        // A new data store is created on every call. It has no fields, so nothing is shared
        // between requests.
        return CommunityNotificationRemoteDataStore()
            .saveSetting(communityId, isEnabled, eventModifiers)
            .ignoreElement()
    }

    fun getNotificationSettings(communityId: String): Single<AmityCommunityNotificationSettings> {
        return CommunityNotificationRemoteDataStore()
            .getSetting(communityId)
            .map { EkoPushNotificationMapper().mapToCommunityNotificationSettings(it) }
    }
}
