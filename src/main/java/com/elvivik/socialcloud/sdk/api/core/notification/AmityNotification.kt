/*
 * Hands out notification setting objects: one for the signed-in user, and one per community, bound
 * to the given id.
 */
package com.elvivik.socialcloud.sdk.api.core.notification

import com.elvivik.socialcloud.sdk.api.core.user.notification.AmityUserNotification
import com.elvivik.socialcloud.sdk.api.social.community.notification.AmityCommunityNotification

/**
 * Push notification settings, for the signed-in user or for one community.
 */
class AmityNotification internal constructor() {

    /**
     * Both methods create a new object on every call.
     */
    fun user(): AmityUserNotification = AmityUserNotification()

    fun community(communityId: String): AmityCommunityNotification = AmityCommunityNotification(communityId)
}
