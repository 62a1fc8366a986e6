/*
 * Holds one user's marker state for a sub-channel: unread count, the segment positions read and
 * delivered to, and a mention flag. getId returns subChannelId. Equality and hashing compare every
 * field, including the inherited createdAt and updatedAt, and internalToString adds those same
 * fields to the base string helper.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId

internal open class UserSubChannelMarkerEntity : EkoObject() {

    /**
     * The default is a freshly generated ObjectId hex string, so an instance that is never
     * assigned an id still gets a unique key rather than an empty one.
     */
    var subChannelId: String = ObjectId.get().toHexString()

    var channelId: String = ""

    var userId: String = ""

    var unreadCount: Int = 0

    var readToSegment: Int = 0

    var deliveredToSegment: Int = 0

    var hasMentioned: Boolean = false

    override fun getId(): String {
        return subChannelId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }
        if (other !is UserSubChannelMarkerEntity) {
            return false
        }
        // Compares all values, not just the id, so two markers for the same sub-channel are
        // unequal once any count, flag or timestamp differs.
        return subChannelId == other.subChannelId &&
                channelId == other.channelId &&
                userId == other.userId &&
                unreadCount == other.unreadCount &&
                readToSegment == other.readToSegment &&
                deliveredToSegment == other.deliveredToSegment &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt &&
                hasMentioned == other.hasMentioned
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal markers always produce equal
        // hashes.
        return Objects.hashCode(
            subChannelId, channelId, userId, unreadCount, readToSegment,
            deliveredToSegment, createdAt, updatedAt, hasMentioned
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        // With a null helper nothing is added, and the base method is still called with null.
        toStringHelper?.apply {
            add("subChannelId", subChannelId)
            add("channelId", channelId)
            add("userId", userId)
            add("unreadCount", unreadCount)
            add("readToSegment", readToSegment)
            add("deliveredToSegment", deliveredToSegment)
            add("createdAt", createdAt)
            add("updatedAt", updatedAt)
            add("hasMentioned", hasMentioned)
        }
        return super.internalToString(toStringHelper)
    }
}
