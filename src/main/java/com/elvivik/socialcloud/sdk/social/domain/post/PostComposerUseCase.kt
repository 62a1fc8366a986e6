/*
 * Takes a post and fills its linked objects through other use cases, each found by an id the post
 * holds. Data payloads are rebuilt from the post's raw JSON. Child posts get only their data
 * composed, and the target is resolved by its type.
 */
package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.FileGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.VideoGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.MyReactionsGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.comment.LatestCommentsGetUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityGetUseCase
import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository
import com.google.gson.JsonObject

/**
 * Fills what a cached post only points at: its users, children, files, reactions, flag, target
 * and latest comments.
 */
internal class PostComposerUseCase : ComposerUseCase() {

    /**
     * Mutates the given post in place and returns that same instance, so callers holding it see
     * the filled fields.
     */
    fun execute(post: AmityPost): AmityPost {
        post.apply {
            postedUser = UserGetUseCase().execute(getPostedUserId())
            // A post with no shared user id keeps sharedUser null and never calls UserGetUseCase.
            sharedUser = getSharedUserId()?.let { UserGetUseCase().execute(it) }
            myReactions = MyReactionsGetUseCase().execute(AmityReactionReferenceType.POST, getPostId())
            flaggedByMe = FlagRepository().isPostFlaggedByMe(getPostId())
            data = composeData(this)
            // Children are read by id and only their data is composed. Their users, reactions and
            // targets stay as stored.
            children = PostRepository().getPosts(childPostIds).map { child ->
                child.apply { data = composeData(child) }
            }
            // Only USER mentionees get their user filled. Every other kind passes through
            // unchanged, in the same order.
            mentionees = mentionees.map { mentionee ->
                if (mentionee is AmityMentionee.USER) {
                    mentionee.user = UserGetUseCase().execute(mentionee.userId)
                }
                mentionee
            }
            target = composeTarget(this)
            latestComments = LatestCommentsGetUseCase().execute("post", getPostId())
        }
        return post
    }

    private fun composeData(post: AmityPost): AmityPost.Data {
        // Without raw data an empty object is used, so every file id lookup returns null and the
        // media fields become null.
        val raw = post.rawData ?: JsonObject()
        // Image, file and video data are replaced with new objects that hold the fetched files.
        // Any other data type is returned as it is.
        return when (val data = post.getData()) {
            is AmityPost.Data.IMAGE -> AmityPost.Data.IMAGE(
                post.getPostId(),
                raw.fileId("fileId")?.let { ImageGetUseCase().execute(it) }
            )
            is AmityPost.Data.FILE -> AmityPost.Data.FILE(
                post.getPostId(),
                raw.fileId("fileId")?.let { FileGetUseCase().execute(it) }
            )
            is AmityPost.Data.VIDEO -> AmityPost.Data.VIDEO(
                post.getPostId(),
                raw.fileId("thumbnailFileId")?.let { ImageGetUseCase().execute(it) },
                raw.fileId("videoFileId")?.let { VideoGetUseCase().execute(it) }
            )
            else -> data
        }
    }

    /**
     * A file id is either a plain string or, for videos, an object keyed by quality whose
     * "original" entry is used.
     */
    private fun JsonObject.fileId(key: String): String? {
        val element = get(key) ?: return null
        return when {
            element.isJsonPrimitive -> element.asString
            // For example, {"original":"f1","low":"f2"} gives f1. An object without a primitive
            // original, or an array, gives null.
            element.isJsonObject -> element.asJsonObject.get("original")?.takeIf { it.isJsonPrimitive }?.asString
            else -> null
        }
    }

    private fun composeTarget(post: AmityPost): AmityPost.Target {
        // The when covers all three target types, so a new type must be added here. UNKNOWN
        // carries no id or loaded object.
        return when (AmityPost.TargetType.enumOf(post.getTargetType())) {
            AmityPost.TargetType.USER -> AmityPost.Target.USER(
                post.getTargetId(),
                UserGetUseCase().execute(post.getTargetId())
            )
            AmityPost.TargetType.COMMUNITY -> AmityPost.Target.COMMUNITY(
                post.getTargetId(),
                CommunityGetUseCase().execute(post.getTargetId())
            )
            AmityPost.TargetType.UNKNOWN -> AmityPost.Target.UNKNOWN
        }
    }
}
