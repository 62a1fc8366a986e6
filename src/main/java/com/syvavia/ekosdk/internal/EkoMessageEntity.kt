/*
 * Holds one chat message's local state as a mutable entity, with its ids, counters, reactions,
 * tags and JSON payloads kept as plain fields. The data type and sync state are stored as strings,
 * and getDataType and setState convert between those strings and the enums. equals, hashCode and
 * internalToString walk the same field set on top of the base object's, so a field added to one of
 * them has to be added to the other two as well.
 */
package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.TaggedEkoObject
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

class EkoMessageEntity : EkoObject(), TaggedEkoObject {

    override var tags: AmityTags = AmityTags()
        set(tags) {

            field = tags

        }

    /**
     * The id is uniqueId, not messageId, so a freshly built entity reports a LOCAL-prefixed id
     * until uniqueId is reassigned.
     */
    override fun getId(): String {
        return uniqueId
    }

    // keeps the highest segment seen so far
    var channelSegment: Int = 0
        set(segment) {
            // Because of the max, a set can never lower the value: with the field at 7, setting 4
            // leaves 7 and setting 9 makes it 9, so assigning 0 does not reset it.
            field = Math.max(field, segment)
        }

    /**
     * Each instance draws a new ObjectId, so two default entities never share a uniqueId. The
     * LOCAL prefix sets it apart from messageId, which gets its own separate ObjectId on the next
     * line.
     */
    var uniqueId: String = "LOCAL" + ObjectId.get().toHexString()
    var messageId: String = ObjectId.get().toHexString()
    var subChannelId: String = ""
    var channelId: String = ""
    var parentId: String? = null
    var userId: String = ""
    var reactions: AmityReactionMap = AmityReactionMap()
    var reactionCount: Int = 0
    var isDeleted: Boolean = false
    var childrenNumber: Int = 0
    var flagCount: Int = 0
    /**
     * Defaults to construction time rather than null.
     */
    var editedAt: DateTime = DateTime.now()
    var messageMarkerHash: Int = 0
    /**
     * Stores only the state's name string, which setState overwrites and which equals and hashCode
     * compare.
     */
    var syncState: String = AmityMessage.State.SYNCED.stateName
    var type: String = AmityMessage.DataType.CUSTOM.apiKey

    var metadata: JsonObject? = null
    var mentionees: List<EkoMentioneesDto> = emptyList()
    var data: JsonObject? = null

    var path: String = ""

    /**
     * Maps the stored api key string back to its enum with enumOf, so the result follows whatever
     * string was last assigned to type.
     */
    fun getDataType(): AmityMessage.DataType {
        return AmityMessage.DataType.enumOf(type)
    }

    fun setState(state: AmityMessage.State) {
        this.syncState = state.stateName
    }

    override fun equals(other: Any?): Boolean {
        // The fields below are compared only if the base object's equality holds.
        // messageMarkerHash and path are left out of equals, hashCode and internalToString, so two
        // entities that differ only in those fields compare equal.
        if (!super.equals(other)) return false

        val that = other as EkoMessageEntity

        return Objects.equal(this.messageId, that.messageId)
            && Objects.equal(this.uniqueId, that.uniqueId)
            && Objects.equal(this.subChannelId, that.subChannelId)
            && Objects.equal(this.channelId, that.channelId)
            && Objects.equal(this.userId, that.userId)
            && Objects.equal(this.parentId, that.parentId)
            && Objects.equal(this.channelSegment, that.channelSegment)
            && Objects.equal(this.childrenNumber, that.childrenNumber)
            && Objects.equal(this.editedAt, that.editedAt)
            && Objects.equal(this.isDeleted, that.isDeleted)
            && Objects.equal(this.flagCount, that.flagCount)
            && Objects.equal(this.tags, that.tags)
            && Objects.equal(this.reactions, that.reactions)
            && Objects.equal(this.reactionCount, that.reactionCount)
            && Objects.equal(this.type, that.type)
            && Objects.equal(this.data, that.data)
            && Objects.equal(this.syncState, that.syncState)
            && Objects.equal(this.metadata, that.metadata)
            && Objects.equal(this.mentionees, that.mentionees)
    }

    override fun hashCode(): Int {
        // Folds in the base hash and the same fields that equals compares, so equal entities get
        // equal hashes.
        return Objects.hashCode(
            super.hashCode(),
            uniqueId,
            messageId,
            subChannelId,
            channelId,
            userId,
            parentId,
            channelSegment,
            childrenNumber,
            editedAt,
            isDeleted,
            flagCount,
            tags,
            reactions,
            reactionCount,
            syncState,
            type,
            data,
            metadata,
            mentionees
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper): String {
        toStringHelper
            .add("uniqueId", uniqueId)
            .add("messageId", messageId)
            .add("subChannelId", subChannelId)
            .add("channelId", channelId)
            .add("userId", userId)
            .add("parentId", parentId)
            .add("segment", channelSegment)
            .add("childrenNumber", childrenNumber)
            .add("editedAt", editedAt)
            .add("isDeleted", isDeleted)
            .add("flagCount", flagCount)
            .add("tags", tags)
            .add("reactions", reactions)
            .add("reactionCount", reactionCount)
            .add("syncState", syncState)
            .add("type", type)
            .add("data", data)
            .add("metadata", metadata)
            .add("mentionees", mentionees)
        // The fields are added before delegating, so they appear ahead of anything the base class
        // adds. channelSegment is labelled segment in the output.
        return super.internalToString(toStringHelper)
    }
}
