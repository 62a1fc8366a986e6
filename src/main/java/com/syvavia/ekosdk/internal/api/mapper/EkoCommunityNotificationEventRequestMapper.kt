/*
 * Converts notification event modifiers into socket request objects, one request per event.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.elvivik.socialcloud.sdk.model.social.notification.AmityCommunityNotificationEvent
import com.syvavia.ekosdk.internal.api.socket.request.NotifiableEventsRequest

class EkoCommunityNotificationEventRequestMapper {

    fun map(events: List<AmityCommunityNotificationEvent.MODIFIER>?): List<NotifiableEventsRequest>? {
        return events?.map {
            // The second argument is always null. A null input list yields null rather than an
            // empty list.
            NotifiableEventsRequest(it.getEventName().value, null, it.isEnabled(), it.getIncludedRoles(), it.getExcludedRoles())
        }
    }
}
