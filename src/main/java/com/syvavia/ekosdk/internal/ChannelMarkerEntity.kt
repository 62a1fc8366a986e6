/*
 * Holds a channel marker's per-user state, keyed by channel ID: unread count, deletion flag and
 * mention flag. Equality, hashing and string output use the same seven fields, including inherited
 * timestamps.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

import org.amity.types.ObjectId

internal open class ChannelMarkerEntity : EkoObject() {
    /**
     * Defaults to a fresh hex ObjectId until assigned.
     */
    var channelId = ObjectId.get().toHexString()
    var userId = ""
    var unreadCount: Int = 0
    var isDeleted: Boolean = false
    var hasMentioned: Boolean = false

    /**
     * Only channelId forms the ID, so markers for different users of one channel share it.
     */
    override fun getId(): String = channelId

    /**
     * Uses is, so a subclass instance with equal fields also compares equal.
     */
    override fun equals(other: Any?): Boolean = when {
        other == null -> false
        other === this -> true
        other is ChannelMarkerEntity -> {
            Objects.equal(channelId, other.channelId) &&
                    Objects.equal(userId, other.userId) &&
                    Objects.equal(unreadCount, other.unreadCount) &&
                    Objects.equal(isDeleted, other.isDeleted) &&
                    Objects.equal(createdAt, other.createdAt) &&
                    Objects.equal(updatedAt, other.updatedAt) &&
                    Objects.equal(hasMentioned, other.hasMentioned)
        }
        else -> false
    }

    override fun hashCode(): Int =
            Objects.hashCode(channelId, userId, unreadCount, isDeleted, createdAt, updatedAt, hasMentioned)

    /**
     * A null helper skips every add, and the parent still builds the result.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.add("channelId", channelId)
        toStringHelper?.add("userId", userId)
        toStringHelper?.add("unreadCount", unreadCount)
        toStringHelper?.add("isDeleted", isDeleted)
        toStringHelper?.add("createdAt", createdAt)
        toStringHelper?.add("updatedAt", updatedAt)
        toStringHelper?.add("hasMentioned", hasMentioned)
        return super.internalToString(toStringHelper)
    }
}
