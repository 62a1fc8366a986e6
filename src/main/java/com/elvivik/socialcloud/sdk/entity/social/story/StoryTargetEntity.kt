/*
 * Holds one story target's server-side expiry and update times alongside local copies, an unseen
 * flag and a sorting date, as an EkoObject keyed by a generated uniqueId. equals and hashCode use
 * the same nine fields and leave uniqueId out. So two instances with different ids but identical
 * content are equal and hash alike. The string form lists only the five server-side fields before
 * deferring to the base class.
 */
package com.elvivik.socialcloud.sdk.entity.social.story

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId
import org.joda.time.DateTime

class StoryTargetEntity : EkoObject() {

    /**
     * Each instance gets a fresh ObjectId hex string unless it is overwritten. getId reports this
     * value, but it plays no part in equality.
     */
    var uniqueId: String = ObjectId.get().toHexString()
    var targetId: String = ObjectId.get().toHexString()
    var targetType: String = "unknown"
    var lastStoryExpiresAt: DateTime? = null
    var lastStorySeenExpiresAt: DateTime? = null
    var targetUpdatedAt: DateTime = DateTime.now()

    var hasUnseen: Boolean = false
    var localSortingDate: DateTime? = null
    var localLastStoryExpiresAt: DateTime? = null
    var localLastStorySeenExpiresAt: DateTime? = null

    override fun getId(): String? = uniqueId

    /**
     * Checks null first, then identity, then compares field by field with Guava's null-tolerant
     * Objects.equal. Any other type yields false.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        return if (other is StoryTargetEntity) {
            Objects.equal(targetId, other.targetId) &&
                Objects.equal(targetType, other.targetType) &&
                Objects.equal(lastStoryExpiresAt, other.lastStoryExpiresAt) &&
                Objects.equal(lastStorySeenExpiresAt, other.lastStorySeenExpiresAt) &&
                Objects.equal(targetUpdatedAt, other.targetUpdatedAt) &&
                Objects.equal(hasUnseen, other.hasUnseen) &&
                Objects.equal(localSortingDate, other.localSortingDate) &&
                Objects.equal(localLastStoryExpiresAt, other.localLastStoryExpiresAt) &&
                Objects.equal(localLastStorySeenExpiresAt, other.localLastStorySeenExpiresAt)
        } else false
    }


    /**
     * Hashes exactly the fields that equals compares, so equal instances always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
            targetId,
            targetType,
            lastStoryExpiresAt,
            lastStorySeenExpiresAt,
            targetUpdatedAt,
            hasUnseen,
            localSortingDate,
            localLastStoryExpiresAt,
            localLastStorySeenExpiresAt
        )
    }


    /**
     * When the helper is null nothing is added and the base result is still returned. hasUnseen,
     * uniqueId and the local fields never appear.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.run {
            add("targetId", targetId)
            add("targetType", targetType)
            add("lastStoryExpiresAt", lastStoryExpiresAt)
            add("lastStorySeenExpiresAt", lastStorySeenExpiresAt)
            add("targetUpdatedAt", targetUpdatedAt)
        }
        return super.internalToString(toStringHelper)
    }
}
