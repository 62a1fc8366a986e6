/*
 * Cached record of one feed, keyed by feedId, with its target and its post count. Equality is by
 * value over every field, so two records that differ only in postCount compare unequal.
 */
package com.syvavia.ekosdk.internal.entity

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.Objects
import org.amity.types.ObjectId

/**
 * Local cache record of one feed (a user's or community's list of posts of one feed type).
 */
class FeedEntity : EkoObject() {

    var feedId: String = ObjectId.get().toHexString()
    var feedType: String? = null
    var targetId: String? = null
    var targetType: String? = null
    var postCount: Int = 0

    override fun getId(): String? {
        return feedId
    }

    /**
     * Guava's Objects.equal treats two nulls as equal, so records whose feedType or target fields
     * are both unset still match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is FeedEntity
                && feedId == other.feedId
                && Objects.equal(feedType, other.feedType)
                && Objects.equal(targetId, other.targetId)
                && Objects.equal(targetType, other.targetType)
                && postCount == other.postCount
    }

    override fun hashCode(): Int {
        return Objects.hashCode(feedId, feedType, targetId, targetType, postCount)
    }
}
