package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.Objects
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Local cache record of one sub channel, a message feed of a channel (table "sub_channel").
 */
class SubChannelEntity : EkoObject() {

    var subChannelId: String = ObjectId.get().toHexString()
    var channelId: String = ""
    var channelPublicId: String = ""
    var networkId: String = ""
    var channelType: String = ""
    var name: String = ""
    var messageCount: Int = 0
    var isDeleted: Boolean = false
    var latestMessageId: String? = null
    var lastActivity: DateTime? = null
    var creatorId: String = ""
    var creatorPublicId: String = ""
    var path: String = ""
    var editedAt: DateTime? = null
    var subChannelMarkerHash: Int = 0
    var userSubChannelMarkerHash: Int = 0
    var messagePreviewId: String? = null

    override fun getId(): String {
        return subChannelId
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is SubChannelEntity
                && subChannelId == other.subChannelId
                && channelId == other.channelId
                && channelPublicId == other.channelPublicId
                && networkId == other.networkId
                && channelType == other.channelType
                && name == other.name
                && messageCount == other.messageCount
                && isDeleted == other.isDeleted
                && Objects.equal(latestMessageId, other.latestMessageId)
                && Objects.equal(lastActivity, other.lastActivity)
                && creatorId == other.creatorId
                && path == other.path
                && Objects.equal(editedAt, other.editedAt)
                && subChannelMarkerHash == other.subChannelMarkerHash
                && userSubChannelMarkerHash == other.userSubChannelMarkerHash
                && Objects.equal(messagePreviewId, other.messagePreviewId)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            subChannelId, channelId, channelPublicId, networkId, channelType, name, messageCount,
            isDeleted, latestMessageId, lastActivity, creatorId, path, editedAt,
            subChannelMarkerHash, userSubChannelMarkerHash, messagePreviewId
        )
    }
}
