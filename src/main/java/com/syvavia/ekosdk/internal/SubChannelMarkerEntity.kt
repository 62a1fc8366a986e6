/*
 * Caches a sub channel's latest segment and deleted flag, keyed by subChannelId, with channelId
 * naming its channel. It replaces EkoObject's id-plus-updatedAt equality with a comparison of
 * every field.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import org.amity.types.ObjectId

/**
 * The newest message segment of a sub channel, as the marker service knows it.
 */
internal open class SubChannelMarkerEntity : EkoObject() {

    /**
     * Defaults to a new ObjectId hex string until a real id is assigned.
     */
    var subChannelId: String = ObjectId.get().toHexString()

    var channelId: String = ""

    var lastSegment: Int = 0

    var isDeleted: Boolean = false

    override fun getId(): String {
        return subChannelId
    }

    /**
     * Includes createdAt and every marker field, so any change makes two rows unequal; this is
     * stricter than the base rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // The is check accepts subclass instances, unlike the base class's getClass comparison.
        return other is SubChannelMarkerEntity &&
                subChannelId == other.subChannelId &&
                channelId == other.channelId &&
                lastSegment == other.lastSegment &&
                isDeleted == other.isDeleted &&
                createdAt == other.createdAt &&
                updatedAt == other.updatedAt
    }

    override fun hashCode(): Int {
        // Hashes the same six fields that equals compares.
        return com.google.common.base.Objects.hashCode(subChannelId, channelId, lastSegment, isDeleted, createdAt, updatedAt)
    }
}
