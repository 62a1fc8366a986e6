/*
 * Saves a community's notification switch and event modifiers through the repository.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.notification

import com.elvivik.socialcloud.sdk.core.data.notification.community.CommunityNotificationRepository
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import io.reactivex.rxjava3.core.Completable

class UpdateCommunityNotificationUseCase {

    /**
     * A null list of event modifiers changes only the community-level switch.
     */
    fun execute(
        communityId: String,
        isEnabled: Boolean,
        eventModifiers: List<AmityCommunityNotificationEvent.MODIFIER>? = null
    ): Completable {
        // The repository always receives a list: null is sent as an empty list, so null and
        // emptyList() behave the same here.
        return CommunityNotificationRepository()
            .saveNotificationSettings(communityId, isEnabled, eventModifiers ?: emptyList())
    }
}
