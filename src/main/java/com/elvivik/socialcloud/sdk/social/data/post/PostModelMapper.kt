/*
 * Turns one cached post entity into the public post model by copying its fields one to one.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.data.mention.LegacyMentioneeModelMapper
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.PostEntity
import org.joda.time.DateTime

/**
 * Builds the public AmityPost from a cached row; users, children and files are added later by
 * PostComposerUseCase.
 */
internal class PostModelMapper : ModelMapper<PostEntity, AmityPost>() {
    /**
     * Each call creates new mapper and model objects, and the class has no fields, so it can run
     * on every emission of a cached row.
     */
    override fun map(entity: PostEntity): AmityPost {
        // A row with no createdAt or updatedAt gets the current time instead, so mapping the same
        // row twice can give different timestamps. Mentionees go through the legacy mentionee
        // mapper. Every other field is passed through unchanged, nulls included.
        return AmityPost(
            postId = entity.postId,
            targetType = entity.targetType,
            targetId = entity.targetId,
            parentPostId = entity.parentPostId,
            postedUserId = entity.postedUserId,
            sharedUserId = entity.sharedUserId,
            dataType = entity.postDataType,
            rawData = entity.data,
            metadata = entity.metadata,
            sharedCount = entity.sharedCount,
            reactionCount = entity.reactionCount,
            reactions = entity.reactions,
            commentCount = entity.commentCount,
            flagCount = entity.flagCount,
            childPostIds = entity.childPostIds,
            isDeleted = entity.isDeleted,
            editedAt = entity.editedAt,
            createdAt = entity.createdAt ?: DateTime.now(),
            updatedAt = entity.updatedAt ?: DateTime.now(),
            feedType = entity.feedType,
            impression = entity.impression,
            reach = entity.reach,
            path = entity.path,
            mentionees = LegacyMentioneeModelMapper().map(entity.mentionees)
        )
    }
}
