/*
 * Converts a stored CommunityEntity into the AmityCommunity model by copying each field and
 * replacing nulls with fixed defaults. Related objects such as categories, the creator user and
 * the avatar image are not looked up here, so the result carries an empty category list and nulls
 * for user and avatarImage.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.syvavia.ekosdk.EkoCategoryIds
import com.syvavia.ekosdk.internal.entity.CommunityEntity

internal class CommunityModelMapper : ModelMapper<CommunityEntity, AmityCommunity>() {

    override fun map(entity: CommunityEntity): AmityCommunity {
        // Null strings become "", null flags become false, null counts become 0 and null
        // categoryIds become an empty EkoCategoryIds. Tags, metadata, timestamps and path pass
        // through unchanged, and needApprovalOnPostCreation supplies isPostReviewEnabled.
        return AmityCommunity(
            communityId = entity.communityId,
            channelId = entity.channelId ?: "",
            userId = entity.userId ?: "",
            displayName = entity.displayName ?: "",
            description = entity.description ?: "",
            avatarFileId = entity.avatarFileId ?: "",
            isOfficial = entity.isOfficial ?: false,
            isPublic = entity.isPublic ?: false,
            onlyAdminCanPost = entity.onlyAdminCanPost ?: false,
            allowCommentInStory = entity.allowCommentInStory ?: false,
            tags = entity.tags,
            metadata = entity.metadata,
            postsCount = entity.postsCount ?: 0,
            membersCount = entity.membersCount ?: 0,
            isJoined = entity.isJoined ?: false,
            isDeleted = entity.isDeleted ?: false,
            categoryIds = entity.categoryIds ?: EkoCategoryIds(),
            categories = emptyList(),
            user = null,
            avatarImage = null,
            isPostReviewEnabled = entity.needApprovalOnPostCreation ?: false,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt,
            path = entity.path
        )
    }

}
