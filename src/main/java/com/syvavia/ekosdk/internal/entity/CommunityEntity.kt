/*
 * Plain holder of one community's fields. Most fields are nullable and start null, while
 * communityId and path start empty and tags start as an empty AmityTags.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.EkoObject
import org.joda.time.DateTime

/**
 * Cached row of the `community` table.
 */
class CommunityEntity : EkoObject() {

    var communityId: String = ""
    var mid: String? = null
    var path: String = ""
    var channelId: String? = null
    var userId: String? = null
    var displayName: String? = null
    var description: String? = null
    var avatarFileId: String? = null
    var isOfficial: Boolean? = null
    var isPublic: Boolean? = null
    var onlyAdminCanPost: Boolean? = null
    var tags: AmityTags = AmityTags()
    var metadata: JsonObject? = null
    var postsCount: Int? = null
    var membersCount: Int? = null
    var isJoined: Boolean? = null
    var isDeleted: Boolean? = null
    var needApprovalOnPostCreation: Boolean? = null
    var allowCommentInStory: Boolean? = null
    var editedAt: DateTime? = null
    var categoryIds: EkoCategoryIds? = null

    /**
     * The id reported through EkoObject is communityId, so it stays empty until communityId is
     * set.
     */
    override fun getId(): String = communityId
}
