/*
 * Holds one analytics event record keyed by its event id, with user, content, activity and
 * sync-priority fields. It overrides equality, hashing and the debug string that EkoObject uses.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import java.util.Objects
import org.amity.types.ObjectId

/**
 * Each instance built without an eventId gets a fresh ObjectId hex string, so two default-built
 * events never share an id. syncPriority is read-only and defaults to LOW's API key.
 */
data class AnalyticsEventEntity(
    var eventId: String = ObjectId.get().toHexString(),
    var userId: String = "",
    var contentId: String = "",
    var contentType: String = "",
    var activityType: String = "",
    val syncPriority: String = AnalyticsEventSyncPriority.LOW.apiKey
) : EkoObject() {

    override fun getId(): String {
        return eventId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }
        // The id read here comes from getId, which returns eventId. Equality needs that id and all
        // five other fields to match.
        return if (other !is AnalyticsEventEntity) {
            false
        } else other.id == id
                && other.userId == userId
                && other.contentId == contentId
                && other.contentType == contentType
                && other.activityType == activityType
                && other.syncPriority == syncPriority
    }

    override fun hashCode(): Int {
        // syncPriority is left out of the hash. Events that differ only in priority hash alike but
        // compare unequal, which still keeps the equals/hashCode contract.
        return Objects.hash(id, userId, contentId, contentType, activityType)
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        if (toStringHelper != null) {
            toStringHelper.add("id", id)
                .add("userId", userId)
                .add("contentId", contentId)
                .add("contentType", contentType)
                .add("activityType", activityType)
                .add("syncPriority", syncPriority)
        }
        // Fields are added onto the helper first, and the superclass then renders the string. A
        // null helper skips the additions.
        return super.internalToString(toStringHelper)
    }
}
