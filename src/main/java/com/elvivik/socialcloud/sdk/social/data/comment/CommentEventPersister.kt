/*
 * Saves a comment event payload into the local database. Files, users and their flags, child
 * comments, top-level comments, their flags and community memberships are written in a fixed
 * order. A reaction change on the comment is applied last. The reaction step is chosen from the
 * event name before the chain is built, then appended with andThen, so it runs only after every
 * save has completed. If any step fails, the chain ends with that error and the remaining steps
 * are skipped.
 */
package com.elvivik.socialcloud.sdk.social.data.comment

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import io.reactivex.rxjava3.core.Completable

internal class CommentEventPersister : QueryPersister<EkoCommentAndUserListDto>() {
    override fun persist(dto: EkoCommentAndUserListDto): Completable {
        // The reaction target is the first comment in the payload. With no comments the id is
        // empty and the reaction step is skipped.
        val commentId = dto.comments?.firstOrNull()?.commentId ?: ""
        val reaction = dto.reactor
        // Looks up the reacting user among the payload users to get a display name. If no user
        // matches, the name falls back to unidentified.
        val user = dto.users.firstOrNull { it.userId == dto.reactor?.userId }
        val insertReaction = if (commentId.isNotEmpty() && reaction != null) {
            // Only the add and remove events change stored reactions. Any other event name, or a
            // payload without a reactor, becomes an empty Completable.
            when (reaction.eventName) {
                "add" -> {
                    ReactionLocalDataStore().addReaction(
                        reactionId = reaction.reactionId,
                        referenceType = AmityReactionReferenceType.COMMENT,
                        referenceId = commentId,
                        reactionName = reaction.reactionName,
                        userId = reaction.userId,
                        userDisplayName = user?.displayName ?: "unidentified",
                        createdAt = reaction.createdAt,
                        updatedAt = reaction.updatedAt
                    )
                }
                "remove" -> {
                    ReactionLocalDataStore().removeReaction(
                        referenceType = AmityReactionReferenceType.COMMENT,
                        referenceId = commentId,
                        reactionName = reaction.reactionName,
                        userId = reaction.userId
                    )
                }
                else -> Completable.complete()
            }
        } else {
            Completable.complete()
        }

        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.commentChildren)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.commentChildren)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.comments)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.comments)))
            .andThen(CommunityMembershipLocalDataStore().saveMemberships(
                CommunityMembershipEntityMapper().map(dto.communityUsers))
            )
            .andThen(insertReaction)
    }
}
