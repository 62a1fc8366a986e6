/*
 * Holds the stored state of one comment as a mutable data class. Constructor fields carry its
 * identity, position, payload, counters and sync state. The author, latest replies and the
 * caller's own reactions are body fields, attached through setters after construction. The
 * explicit equals and hashCode compare every constructor field except syncState, so two copies
 * that differ only in sync state, author or replies count as equal.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * The defaults for commentId (a fresh ObjectId hex string) and editedAt (the current time) change
 * on every construction, so two entities built with all defaults never compare equal.
 */
data class CommentEntity(
    var commentId: String = ObjectId.get().toHexString(),
    var path: String = "",
    var referenceType: String = "",
    var referenceId: String = "",
    var userId: String = "",
    var parentId: String? = null,
    var rootId: String? = null,
    var dataType: String = "",
    var dataTypes: List<String> = emptyList(),
    var data: JsonObject? = null,
    var attachments: JsonArray? = null,
    var metadata: JsonObject? = null,
    var childrenNumber: Int = 0,
    var flagCount: Int = 0,
    var reactions: AmityReactionMap = AmityReactionMap(),
    var reactionCount: Int = 0,
    var isDeleted: Boolean = false,
    var editedAt: DateTime = DateTime.now(),
    var syncState: String = AmityComment.State.SYNCED.stateName,
    var segmentNumber: Int = 0,
    var mentionees: List<EkoMentioneesDto> = emptyList(),
    var targetType: String = "",
    var targetId: String = ""
) : EkoObject() {

    /**
     * Declared outside the constructor, so copy() does not carry it and equals, hashCode and
     * toString ignore it.
     */
    private var user: UserEntity? = null

    /**
     * Like user, this is left out of copy(), equality and the string form, and it starts empty
     * until setLatestReplies is called.
     */
    private var latestReplies: List<CommentEntity> = emptyList()
    /**
     * Public and mutable, but equality and hashing ignore it.
     */
    var myReactions: List<String> = emptyList()

    override fun getId(): String {
        return commentId
    }

    fun setUser(user: UserEntity) {
        this.user = user
    }

    fun getUser(): UserEntity? {
        return user
    }

    fun setLatestReplies(commentEntity: List<CommentEntity>) {
        latestReplies = commentEntity
    }

    fun getLatestReplies(): List<CommentEntity> {
        return latestReplies
    }

    /**
     * When data is set, this writes commentId into that same stored object rather than a copy,
     * which also changes what equals and hashCode see through data. When data is null, it returns
     * a new object holding only commentId, e.g. {"commentId":"abc"}, and leaves data null.
     */
    fun getRawData(): JsonObject {
        val rawData = data ?: JsonObject()
        rawData.addProperty("commentId", commentId)
        return rawData
    }

    /**
     * A null attachments field yields a new empty array each call, and the field stays null.
     */
    fun getRawAttachments(): JsonArray {
        return attachments ?: JsonArray()
    }

    /**
     * A value of any other type fails the as? cast and yields false. The fields are compared in
     * order, and the chain stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other === this) {
            return true
        }

        val entity = other as? CommentEntity

        return entity != null
                && Objects.equal(commentId, entity.commentId)
                && Objects.equal(path, entity.path)
                && Objects.equal(referenceType, entity.referenceType)
                && Objects.equal(referenceId, entity.referenceId)
                && Objects.equal(userId, entity.userId)
                && Objects.equal(parentId, entity.parentId)
                && Objects.equal(rootId, entity.rootId)
                && Objects.equal(dataType, entity.dataType)
                && Objects.equal(dataTypes, entity.dataTypes)
                && Objects.equal(data, entity.data)
                && Objects.equal(attachments, entity.attachments)
                && Objects.equal(metadata, entity.metadata)
                && Objects.equal(childrenNumber, entity.childrenNumber)
                && Objects.equal(flagCount, entity.flagCount)
                && Objects.equal(reactions, entity.reactions)
                && Objects.equal(reactionCount, entity.reactionCount)
                && Objects.equal(isDeleted, entity.isDeleted)
                && Objects.equal(editedAt, entity.editedAt)
                && Objects.equal(segmentNumber, entity.segmentNumber)
                && Objects.equal(mentionees, entity.mentionees)
                && Objects.equal(targetType, entity.targetType)
                && Objects.equal(targetId, entity.targetId)
    }

    /**
     * Hashes the same 22 fields that equals compares, so equal entities share a hash. Because the
     * fields are var, changing one after the entity is placed in a hash-based set or map changes
     * its hash.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(
            commentId,
            path,
            referenceType,
            referenceId,
            userId,
            parentId,
            rootId,
            dataType,
            dataTypes,
            data,
            attachments,
            metadata,
            childrenNumber,
            flagCount,
            reactions,
            reactionCount,
            isDeleted,
            editedAt,
            segmentNumber,
            mentionees,
            targetType,
            targetId
        )
    }

    /**
     * Lists syncState even though equality ignores it, then hands the filled helper to the
     * parent's internalToString for the final string. A null helper skips the field list.
     */
    override fun internalToString(helper: MoreObjects.ToStringHelper?): String {
        helper?.run {
            add("commentId", commentId)
            add("path", path)
            add("referenceType", referenceType)
            add("referenceId", referenceId)
            add("userId", userId)
            add("parentId", parentId)
            add("rootId", rootId)
            add("dataType", dataType)
            add("dataTypes", dataTypes)
            add("childrenNumber", childrenNumber)
            add("data", data)
            add("attachments", attachments)
            add("metadata", metadata)
            add("flagCount", flagCount)
            add("reactions", reactions)
            add("reactionCount", reactionCount)
            add("editedAt", editedAt)
            add("syncState", syncState)
            add("segmentNumber", segmentNumber)
            add("mentionees", mentionees)
            add("targetType", targetType)
            add("targetId", targetId)
        }
        return super.internalToString(helper)
    }
}
