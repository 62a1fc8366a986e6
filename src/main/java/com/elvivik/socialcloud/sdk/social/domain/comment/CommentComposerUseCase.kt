/*
 * Fills in a comment's derived fields in place by calling other use cases: latest replies, the
 * caller's reactions and flag, the creator, mentioned users, typed attachments and, for community
 * targets, the creator's membership. It changes the same instance and returns it. Replies come
 * back already composed, because LatestRepliesGetUseCase passes each one through this class again.
 */
package com.elvivik.socialcloud.sdk.social.domain.comment

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.MyReactionsGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import com.elvivik.socialcloud.sdk.social.domain.comment.flag.IsCommentFlaggedByMeUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.member.CommunityMemberGetUseCase
import com.google.gson.JsonObject

internal class CommentComposerUseCase : ComposerUseCase() {
    fun execute(comment: AmityComment): AmityComment {
        comment.apply {
            addLatestReplies(this)
            addMyReactions(this)
            addMyFlag(this)
            addCommentUser(this)
            addMentioneeUser(this)
            addData(this)
            addTarget(this)
        }

        return comment
    }

    private fun addData(comment: AmityComment) {
        // Each array element becomes an Attachment through getAttachment, and elements that map to
        // null are dropped, so an array with one image and one unknown type gives a list of one
        // item.
        comment.attachments = comment.rawAttachments.asJsonArray
            .mapNotNull { it.asJsonObject }
            .mapNotNull { getAttachment(it) }
    }

    private fun getAttachment(attachment: JsonObject): AmityComment.Attachment? {
        // Only the image type is recognised. An image with no fileId string also gives null, as
        // does every other type.
        return when (attachment["type"].asString) {
            AmityComment.DataType.IMAGE.apiKey -> {
                attachment["fileId"]?.asString?.let {
                    AmityComment.Attachment.IMAGE(
                        it,
                        ImageGetUseCase().execute(it)
                    )
                }
            }
            else -> null
        }
    }

    private fun addMyReactions(comment: AmityComment) {
        comment.myReactions = MyReactionsGetUseCase().execute(AmityReactionReferenceType.COMMENT, comment.getCommentId())
    }

    private fun addMyFlag(comment: AmityComment) {
        comment.isFlaggedByMe = IsCommentFlaggedByMeUseCase().execute(comment.getCommentId())
    }

    private fun addCommentUser(comment: AmityComment) {
        comment.user = UserGetUseCase().execute(comment.creatorId)
    }

    private fun addMentioneeUser(comment: AmityComment) {
        // USER mentionees are updated in place and the same objects are kept in the new list, so
        // other kinds of mentionee pass through unchanged.
        comment.mentionees = comment.mentionees.map { mentionee ->
            if (mentionee is AmityMentionee.USER) {
                mentionee.user = UserGetUseCase().execute(mentionee.userId)
            }
            mentionee
        }
    }

    private fun addLatestReplies(comment: AmityComment) {
        // Replies are looked up by the comment's reference plus its own id as the parent, and each
        // reply is composed by this class in turn.
        comment.latestReplies = LatestRepliesGetUseCase().execute(comment.referenceType, comment.referenceId, comment.getCommentId())
    }

    private fun addTarget(comment: AmityComment) {
        // A null target leaves nothing to fill. Only a community target gets its creator's
        // membership, which is looked up by community id and member id.
        comment.target?.run {
            when (this) {
                is AmityComment.Target.COMMUNITY -> {
                    this.creatorCommunityMember = CommunityMemberGetUseCase().execute(
                        this.targetCommunityId,
                        this.creatorCommunityMemberId
                    )
                }
                else -> Unit
            }
        }
    }
}
