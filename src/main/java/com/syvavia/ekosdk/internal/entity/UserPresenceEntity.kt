/*
 * Tracks a user's last heartbeat time, keyed by userId. Because equals and hashCode are written
 * out explicitly, the data class does not generate them. Both use exactly the two constructor
 * fields.
 */
package com.syvavia.ekosdk.internal.entity

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.joda.time.DateTime

data class UserPresenceEntity(
        var userId: String = "",
        var lastHeartbeat: DateTime? = null
) : EkoObject() {

    override fun getId(): String {
        return userId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        val that = other as? UserPresenceEntity
        return that != null
                && userId == that.userId
                && lastHeartbeat == that.lastHeartbeat
    }

    override fun hashCode(): Int {
        return Objects.hashCode(userId, lastHeartbeat)
    }

    /**
     * Adds both fields only when the helper is non-null, then defers to the base implementation.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.apply {
            add("userId", userId)
            add("lastHeartbeat", lastHeartbeat)
        }
        return super.internalToString(toStringHelper)
    }

}
