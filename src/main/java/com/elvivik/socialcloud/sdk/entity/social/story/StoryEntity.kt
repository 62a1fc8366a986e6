/*
 * Represents a story as a mutable EkoObject that is tracked by two ids. getId returns uniqueId, a
 * value with a LOCAL prefix followed by a generated hex string. storyId is generated separately by
 * its own ObjectId call. syncState starts as the SYNCED state's API key. toString, equals and
 * hashCode share one list of seventeen fields, and dataType and creatorId appear in none of them.
 */
package com.elvivik.socialcloud.sdk.entity.social.story

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

open class StoryEntity : EkoObject() {
    var storyId: String
    var path: String
    var dataType: String
    var metadata: JsonObject? = null
    var reactions: AmityReactionMap
    var reactionCount: Int = 0
    var commentCount: Int = 0
    var flagCount: Int = 0
    var items: JsonArray? = null
    var storyExpiresAt: DateTime? = null
    var isDeleted = false
    var targetType: String
    var targetId: String
    var data: JsonObject? = null
    var uniqueId: String
    var impression: Int = 0
    var reach: Int = 0
    var creatorId: String = ""

    /**
     * Stored as the state's apiKey string rather than as the enum value, so comparison and hashing
     * work on that string.
     */
    var syncState: String = AmityStory.State.SYNCED.apiKey

    override fun getId(): String = uniqueId

    /**
     * Gives the properties without initializers their starting values. Both ids come from separate
     * ObjectId.get() calls, and only uniqueId carries the LOCAL prefix. reactions gets a new
     * AmityReactionMap, and path, dataType, targetType and targetId start as empty strings.
     */
    init {
        this.uniqueId = "LOCAL" + ObjectId.get().toHexString()
        this.storyId = ObjectId.get().toHexString()
        this.path = ""
        this.dataType = ""
        this.reactions = AmityReactionMap()
        this.targetType = ""
        this.targetId = ""
    }

    /**
     * Accepts a null helper: in that case no fields are added and the null is passed on to
     * EkoObject's version unchanged. Note that storyExpiresAt appears under the label expiresAt in
     * the output.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        if (toStringHelper != null) {
            toStringHelper.add("storyId", storyId)
            toStringHelper.add("uniqueId", uniqueId)
            toStringHelper.add("path", path)
            toStringHelper.add("metadata", metadata)
            toStringHelper.add("reactions", reactions)
            toStringHelper.add("reactionCount", reactionCount)
            toStringHelper.add("commentCount", commentCount)
            toStringHelper.add("flagCount", flagCount)
            toStringHelper.add("items", items)
            toStringHelper.add("expiresAt", storyExpiresAt)
            toStringHelper.add("isDeleted", isDeleted)
            toStringHelper.add("targetType", targetType)
            toStringHelper.add("targetId", targetId)
            toStringHelper.add("data", data)
            toStringHelper.add("impression", impression)
            toStringHelper.add("reach", reach)
            toStringHelper.add("syncState", syncState)
        }

        return super.internalToString(toStringHelper)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }

        // Uses an is check rather than an exact class match. As a result, a subclass instance
        // whose seventeen compared fields all match is equal to a StoryEntity.
        return if (other is StoryEntity) {
            this.storyId == other.storyId &&
                    this.uniqueId == other.uniqueId &&
                    this.path == other.path &&
                    this.metadata == other.metadata &&
                    this.reactions == other.reactions &&
                    this.reactionCount == other.reactionCount &&
                    this.commentCount == other.commentCount &&
                    this.flagCount == other.flagCount &&
                    this.items == other.items &&
                    this.storyExpiresAt == other.storyExpiresAt &&
                    this.isDeleted == other.isDeleted &&
                    this.targetType == other.targetType &&
                    this.targetId == other.targetId &&
                    this.data == other.data &&
                    this.impression == other.impression &&
                    this.reach == other.reach &&
                    this.syncState == other.syncState

        } else {
            false
        }
    }

    /**
     * Covers the same seventeen fields as equals, so equal stories always hash alike. Because
     * syncState is included, a story's hash can change when only its sync state changes.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
                storyId,
                uniqueId,
                path,
                metadata,
                reactions,
                reactionCount,
                commentCount,
                flagCount,
                items,
                storyExpiresAt,
                isDeleted,
                targetType,
                targetId,
                data,
                impression,
                reach,
                syncState
        )
    }
}
