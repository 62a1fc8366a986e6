/*
 * Fetches a community's notification settings through the repository and returns its Single as is.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.notification

import com.elvivik.socialcloud.sdk.core.data.notification.community.CommunityNotificationRepository
import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationSettings
import io.reactivex.rxjava3.core.Single

class GetCommunityNotificationUseCase {

    fun execute(communityId: String): Single<AmityCommunityNotificationSettings> {
        return CommunityNotificationRepository().getNotificationSettings(communityId)
    }
}
