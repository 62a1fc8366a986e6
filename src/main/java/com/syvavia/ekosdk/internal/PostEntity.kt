/*
 * Holds one social post as a mutable entity. It carries the author, target, sharing and parent or
 * child post links, counters such as reactions, comments, impressions and reach, and JSON data and
 * metadata. Every field is plain state with a default, and equals, hashCode and internalToString
 * each walk the same field list, so a new field must be added to all three to be compared, hashed
 * and printed.
 */
package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

class PostEntity : EkoObject() {

    /**
     * The id is postId, which a new instance fills from a fresh ObjectId until it is overwritten.
     */
    override fun getId(): String? {
        return postId
    }

    var postId: String = ObjectId.get().toHexString()
    var mid: String = ""
    var path: String = ""
    /**
     * Nullable, so a missing value is null rather than the empty string that mid, path and
     * postedUserId default to.
     */
    var parentPostId: String? = null
    var postedUserId: String = ""
    var sharedUserId: String? = null
    var metadata: JsonObject? = null
    var sharedCount: Int = 0
    var reactions: AmityReactionMap = AmityReactionMap()
    var reactionCount: Int = 0
    var commentCount: Int = 0
    var flagCount: Int = 0
    /**
     * Starts null and stays null until assigned, unlike the message entity's editedAt, which
     * defaults to the current time.
     */
    var editedAt: DateTime? = null
    var isDeleted: Boolean = false
    var targetType: String = ""
    var targetId: String = ""
    var data: JsonObject? = null
    var postDataType: String = ""
    var childPostIds: List<String> = emptyList()
    /**
     * Holds the api key string of the published feed type by default, not the enum itself.
     */
    var feedType: String = AmityFeedType.PUBLISHED.apiKey
    var mentionees: List<EkoMentioneesDto> = emptyList()
    var impression: Int = 0
    var reach: Int = 0

    override fun equals(other: Any?): Boolean {
        // Neither base-class equality nor createdAt and updatedAt take part here, so two posts
        // that differ only in those timestamps are equal. The null and identity checks return
        // early, before any field is compared.
        if (other == null) {
            return false
        }

        if (other === this) {
            return true
        }

        return (other is PostEntity
            && Objects.equal(this.postId, other.postId)
            && Objects.equal(this.mid, other.mid)
            && Objects.equal(this.path, other.path)
            && Objects.equal(this.parentPostId, other.parentPostId)
            && Objects.equal(this.postedUserId, other.postedUserId)
            && Objects.equal(this.sharedUserId, other.sharedUserId)
            && Objects.equal(this.metadata, other.metadata)
            && Objects.equal(this.sharedCount, other.sharedCount)
            && Objects.equal(this.reactions, other.reactions)
            && Objects.equal(this.reactionCount, other.reactionCount)
            && Objects.equal(this.commentCount, other.commentCount)
            && Objects.equal(this.flagCount, other.flagCount)
            && Objects.equal(this.editedAt, other.editedAt)
            && Objects.equal(this.isDeleted, other.isDeleted)
            && Objects.equal(this.targetType, other.targetType)
            && Objects.equal(this.targetId, other.targetId)
            && Objects.equal(this.data, other.data)
            && Objects.equal(this.childPostIds, other.childPostIds)
            && Objects.equal(this.feedType, other.feedType)
            && Objects.equal(this.mentionees, other.mentionees)
            && Objects.equal(this.impression, other.impression)
            && Objects.equal(this.reach, other.reach))
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, in the same order, so equal posts always
        // get equal hashes.
        return Objects.hashCode(
            postId,
            mid,
            path,
            parentPostId,
            postedUserId,
            sharedUserId,
            metadata,
            sharedCount,
            reactions,
            reactionCount,
            commentCount,
            flagCount,
            editedAt,
            isDeleted,
            targetType,
            targetId,
            data,
            childPostIds,
            feedType,
            mentionees,
            impression,
            reach
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        // With a null helper, nothing is added and the null goes straight to the base
        // implementation.
        toStringHelper?.apply {
            add("postId", postId)
            add("mid", mid)
            add("path", path)
            add("parentPostId", parentPostId)
            add("postedUserId", postedUserId)
            add("sharedUserId", sharedUserId)
            add("metadata", metadata)
            add("sharedCount", sharedCount)
            add("reactions", reactions)
            add("reactionCount", reactionCount)
            add("commentCount", commentCount)
            add("flagCount", flagCount)
            add("editedAt", editedAt)
            add("isDeleted", isDeleted)
            add("targetType", targetType)
            add("targetId", targetId)
            add("data", data)
            add("childPostIds", childPostIds)
            add("feedType", feedType)
            add("mentionees", mentionees)
            add("impression", impression)
            add("reach", reach)
        }
        // The post's fields come first in the output, followed by anything the base class appends.
        return super.internalToString(toStringHelper)
    }
}
