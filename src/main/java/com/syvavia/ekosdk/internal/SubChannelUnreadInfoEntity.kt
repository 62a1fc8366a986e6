/*
 * Caches one sub channel's unread state: the newest segment, the newest read segment, the last
 * mentioned segment, the unread count and flags. It is keyed by subChannelId and overrides
 * EkoObject's equality with a comparison of every own field.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import org.amity.types.ObjectId

/**
 * What the user has read of one sub channel: the newest segment there is and the newest read.
 */
internal open class SubChannelUnreadInfoEntity : EkoObject() {

    var subChannelId: String = ObjectId.get().toHexString()

    var channelId: String = ""

    var lastSegment: Int = 0

    /**
     * unreadCount is stored separately, not derived here; with lastSegment 10 and readToSegment 7
     * it holds whatever value was set, not necessarily 3.
     */
    var readToSegment: Int = 0

    var lastMentionedSegment: Int = 0

    var unreadCount: Int = 0

    var isMentioned: Boolean = false

    var isDeleted: Boolean = false

    override fun getId(): String {
        return subChannelId
    }

    /**
     * Compares every own field plus updatedAt but not createdAt, so rows that differ only in
     * creation time are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is SubChannelUnreadInfoEntity &&
                subChannelId == other.subChannelId &&
                channelId == other.channelId &&
                lastSegment == other.lastSegment &&
                readToSegment == other.readToSegment &&
                lastMentionedSegment == other.lastMentionedSegment &&
                unreadCount == other.unreadCount &&
                isMentioned == other.isMentioned &&
                isDeleted == other.isDeleted &&
                updatedAt == other.updatedAt
    }

    /**
     * Hashes the same nine fields that equals compares.
     */
    override fun hashCode(): Int {
        return com.google.common.base.Objects.hashCode(
            subChannelId, channelId, lastSegment, readToSegment, lastMentionedSegment,
            unreadCount, isMentioned, isDeleted, updatedAt
        )
    }
}
