package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.amity.types.ObjectId
import org.joda.time.DateTime

/**
 * Local cache record of one community (table "community").
 */
class CommunityEntity : EkoObject() {

    var communityId: String = ObjectId.get().toHexString()
    var mid: String? = null
    var path: String = ""
    var channelId: String? = null
    var userId: String? = null
    var displayName: String? = null
    var description: String? = null
    var avatarFileId: String? = null
    var isOfficial: Boolean? = false
    var isPublic: Boolean? = false
    var onlyAdminCanPost: Boolean? = false
    var tags: AmityTags = AmityTags()
    var metadata: JsonObject? = null
    var postsCount: Int? = 0
    var membersCount: Int? = 0
    var isJoined: Boolean? = false
    var isDeleted: Boolean? = false
    var needApprovalOnPostCreation: Boolean? = false
    var allowCommentInStory: Boolean? = false
    var editedAt: DateTime? = null
    var categoryIds: EkoCategoryIds = EkoCategoryIds()

    override fun getId(): String? {
        return communityId
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is CommunityEntity
                && Objects.equal(communityId, other.communityId)
                && Objects.equal(path, other.path)
                && Objects.equal(channelId, other.channelId)
                && Objects.equal(userId, other.userId)
                && Objects.equal(displayName, other.displayName)
                && Objects.equal(description, other.description)
                && Objects.equal(avatarFileId, other.avatarFileId)
                && Objects.equal(isOfficial, other.isOfficial)
                && Objects.equal(isPublic, other.isPublic)
                && Objects.equal(onlyAdminCanPost, other.onlyAdminCanPost)
                && Objects.equal(tags, other.tags)
                && Objects.equal(metadata, other.metadata)
                && Objects.equal(postsCount, other.postsCount)
                && Objects.equal(membersCount, other.membersCount)
                && Objects.equal(isJoined, other.isJoined)
                && Objects.equal(isDeleted, other.isDeleted)
                && Objects.equal(needApprovalOnPostCreation, other.needApprovalOnPostCreation)
                && Objects.equal(allowCommentInStory, other.allowCommentInStory)
                && Objects.equal(editedAt, other.editedAt)
                && Objects.equal(categoryIds, other.categoryIds)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            communityId, path, channelId, userId, displayName, description, avatarFileId,
            isOfficial, isPublic, onlyAdminCanPost, tags, metadata, postsCount, membersCount,
            isJoined, isDeleted, needApprovalOnPostCreation, allowCommentInStory, editedAt, categoryIds
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.apply {
            add("communityId", communityId)
            add("displayName", displayName)
            add("isJoined", isJoined)
            add("isDeleted", isDeleted)
            add("categoryIds", categoryIds)
        }
        return super.internalToString(toStringHelper)
    }
}
