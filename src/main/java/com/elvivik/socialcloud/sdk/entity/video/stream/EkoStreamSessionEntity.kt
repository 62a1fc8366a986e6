/*
 * Records one viewing session of a stream (its times, watched seconds, resolution and sync status)
 * as an EkoObject whose id is sessionId. Here equals compares sessionId together with every other
 * field, including retryCount. hashCode covers all of those fields except retryCount. Equal
 * objects still hash alike, but sessions that differ only in retry count are unequal and collide.
 */
package com.elvivik.socialcloud.sdk.entity.video.stream

import com.elvivik.socialcloud.sdk.video.data.stream.StreamSessionSyncState
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId
import org.joda.time.DateTime

class EkoStreamSessionEntity : EkoObject() {

    /** Session identity; also returned by getId(). */
    var sessionId: String = ObjectId.get().toHexString()

    var streamId: String? = null
    var title: String? = null
    var watchSeconds: Long = 0
    var startTime: DateTime? = null
    var endTime: DateTime? = null
    var resolution: String? = null
    /**
     * Stored as the enum's key string, so every new session starts out PENDING.
     */
    var syncState: String = StreamSessionSyncState.PENDING.key
    var syncedAt: DateTime? = null
    var retryCount: Int = 0

    override fun getId(): String? = sessionId

    /**
     * Checks null, then identity, then all ten fields with null-tolerant comparisons. Any other
     * type yields false.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        return if (other is EkoStreamSessionEntity) {
            Objects.equal(sessionId, other.sessionId) &&
                Objects.equal(streamId, other.streamId) &&
                Objects.equal(title, other.title) &&
                Objects.equal(watchSeconds, other.watchSeconds) &&
                Objects.equal(startTime, other.startTime) &&
                Objects.equal(endTime, other.endTime) &&
                Objects.equal(resolution, other.resolution) &&
                Objects.equal(syncState, other.syncState) &&
                Objects.equal(syncedAt, other.syncedAt) &&
                Objects.equal(retryCount, other.retryCount)
        } else false
    }

    override fun hashCode(): Int = Objects.hashCode(
        sessionId,
        streamId,
        title,
        watchSeconds,
        startTime,
        endTime,
        resolution,
        syncState,
        syncedAt
    )

    /**
     * The output labels differ from the field names: watchSeconds prints as duration, startTime as
     * startedAt and endTime as endedAt. A null helper skips the additions.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.run {
            add("sessionId", sessionId)
            add("streamId", streamId)
            add("title", title)
            add("duration", watchSeconds)
            add("startedAt", startTime)
            add("endedAt", endTime)
            add("resolution", resolution)
            add("syncState", syncState)
            add("syncedAt", syncedAt)
            add("retryCount", retryCount)
        }
        return super.internalToString(toStringHelper)
    }
}
