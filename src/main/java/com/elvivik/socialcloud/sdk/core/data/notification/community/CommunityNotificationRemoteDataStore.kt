/*
 * Turns community notification calls into network requests. Each method first gets the Retrofit
 * service as a Single, then chains the real request onto it with flatMap. Because of this, the
 * HTTP call runs only once the returned Single is subscribed.
 */
package com.elvivik.socialcloud.sdk.core.data.notification.community

import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoPushNotificationEventDto
import com.syvavia.ekosdk.internal.api.mapper.EkoCommunityNotificationEventRequestMapper
import com.syvavia.ekosdk.internal.api.socket.request.NotificationSaveSettingsRequest
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

internal class CommunityNotificationRemoteDataStore {

    fun getSetting(communityId: String): Single<EkoPushNotificationEventDto> {
        return AmityHttpClient.get<CommunityNotificationApi>().flatMap {
            // Only communityId is passed, so the level query keeps its default of community.
            it.getSetting(communityId = communityId)
        }
    }

    fun saveSetting(
        communityId: String,
        isEnabled: Boolean,
        eventModifiers: List<AmityCommunityNotificationEvent.MODIFIER>
    ): Single<JsonObject> {
        // The request body is built as soon as saveSetting is called. The modifier mapping
        // therefore runs even if the returned Single is never subscribed.
        val requestModel = NotificationSaveSettingsRequest.Community(
            communityId = communityId,
            isPushNotifiable = isEnabled,
            notifiableEvents = EkoCommunityNotificationEventRequestMapper().map(eventModifiers)
        )

        return AmityHttpClient.get<CommunityNotificationApi>().flatMap {
            it.saveSetting(requestModel)
        }
    }
}
