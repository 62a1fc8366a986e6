/*
 * Caches the current user's unread total and mention flag, keyed by userId, with equality
 * comparing every field except createdAt.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import org.joda.time.DateTime

/**
 * The current user's unread total across all channels.
 */
internal open class UserMarkerEntity : EkoObject() {

    var userId: String = ""

    var unreadCount: Int = 0

    var hasMentioned: Boolean = false

    /**
     * Null until a sync time is set; two null values compare equal.
     */
    var lastSyncAt: DateTime? = null

    override fun getId(): String {
        return userId
    }

    /**
     * Compares userId, the counts, the mention flag, lastSyncAt and updatedAt, but not createdAt.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is UserMarkerEntity &&
                userId == other.userId &&
                unreadCount == other.unreadCount &&
                hasMentioned == other.hasMentioned &&
                lastSyncAt == other.lastSyncAt &&
                updatedAt == other.updatedAt
    }

    override fun hashCode(): Int {
        return com.google.common.base.Objects.hashCode(userId, unreadCount, hasMentioned, lastSyncAt, updatedAt)
    }
}
