package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Local cache record of one channel (table "channel").
 */
open class EkoChannelEntity : EkoObject() {

    var channelId: String = ObjectId.get().toHexString()
    var internalChannelId: String = ""
    var channelType: String = ""
    var displayName: String = ""
    var avatarFileId: String? = null
    var metadata: JsonObject? = null
    var tags: AmityTags = AmityTags()
    var memberCount: Int = 0
    var moderatorMemberCount: Int = 0
    var messageCount: Int = 0
    var isRateLimited: Boolean = false
    var isMuted: Boolean = false
    var isDeleted: Boolean = false
    var lastActivity: DateTime? = null
    var path: String = ""
    var channelMarkerHash: Int = 0
    var messagePreviewId: String? = null
    var isPublic: Boolean = true

    override fun getId(): String {
        return channelId
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is EkoChannelEntity
                && Objects.equal(channelId, other.channelId)
                && Objects.equal(internalChannelId, other.internalChannelId)
                && Objects.equal(channelType, other.channelType)
                && Objects.equal(displayName, other.displayName)
                && Objects.equal(avatarFileId, other.avatarFileId)
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(tags, other.tags)
                && memberCount == other.memberCount
                && moderatorMemberCount == other.moderatorMemberCount
                && messageCount == other.messageCount
                && isRateLimited == other.isRateLimited
                && isMuted == other.isMuted
                && isDeleted == other.isDeleted
                && Objects.equal(lastActivity, other.lastActivity)
                && Objects.equal(path, other.path)
                && channelMarkerHash == other.channelMarkerHash
                && Objects.equal(messagePreviewId, other.messagePreviewId)
                && isPublic == other.isPublic
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            channelId, internalChannelId, channelType, displayName, avatarFileId, metadata, tags,
            memberCount, moderatorMemberCount, messageCount, isRateLimited, isMuted, isDeleted,
            lastActivity, path, channelMarkerHash, messagePreviewId, isPublic
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.apply {
            add("channelId", channelId)
            add("channelType", channelType)
            add("displayName", displayName)
            add("messageCount", messageCount)
            add("isDeleted", isDeleted)
        }
        return super.internalToString(toStringHelper)
    }
}
