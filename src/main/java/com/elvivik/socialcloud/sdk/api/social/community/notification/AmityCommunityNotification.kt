package com.elvivik.socialcloud.sdk.api.social.community.notification

import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationSettings
import com.elvivik.socialcloud.sdk.social.domain.community.notification.GetCommunityNotificationUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.notification.UpdateCommunityNotificationUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * A class to represent a community notification.
 */
class AmityCommunityNotification(
    private val communityId: String,
) {
    /**
     * A method to enable community notification.
     * @return A [Completable] that completes when the operation is finished.
     */
    fun enable(eventModifiers: List<AmityCommunityNotificationEvent.MODIFIER>? = null): Completable {
        // A new use case is created per call, so nothing is shared between calls. A null
        // eventModifiers is passed through unchanged rather than replaced with an empty list.
        return UpdateCommunityNotificationUseCase().execute(communityId, true, eventModifiers)
    }

    /**
     * A method to disable community notification.
     * @return A [Completable] that completes when the operation is finished.
     */
    fun disable(): Completable {
        // Disabling passes no event modifiers, so the whole community notification is turned off
        // rather than individual events.
        return UpdateCommunityNotificationUseCase().execute(communityId, false)
    }

    /**
     * A method to get a community notification settings.
     * @return A [Single] that emits a [AmityCommunityNotificationSettings].
     */
    fun getSettings(): Single<AmityCommunityNotificationSettings> {
        // Returns a Single rather than a live stream, so callers must call again to see later
        // changes.
        return GetCommunityNotificationUseCase().execute(communityId)
    }
}
