/*
 * Writes one comment list response into the local stores as a single chain of Completables. Each
 * write starts only after the previous one completes, and the first error skips the remaining
 * writes. Files, users and user flags go first. Reply comments follow, with their flags and
 * reactions, then top-level comments with theirs, and community memberships come last. New data
 * store and mapper instances are created on every call.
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
import com.elvivik.socialcloud.sdk.social.data.comment.reaction.CommentReactionEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto
import io.reactivex.rxjava3.core.Completable

internal class CommentQueryPersister : QueryPersister<EkoCommentAndUserListDto>() {

    /**
     * The argument to each andThen is built when persist runs, so all mapping happens before
     * subscription, and only the writes wait for it. Each reaction save receives only the ids of
     * its own batch. For example, a response with 2 replies and 3 comments gives one call with 2
     * ids and a later call with 3 ids.
     */
    override fun persist(dto: EkoCommentAndUserListDto): Completable =
        FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.commentChildren)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.commentChildren)))
            .andThen(
                ReactionLocalDataStore().saveReactionsAndDeletePrevious(
                    referenceType = AmityReactionReferenceType.COMMENT,
                    referenceIds = dto.commentChildren.map { it.commentId },
                    reactions = CommentReactionEntityMapper().map(dto.commentChildren)
                ))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.comments)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.comments)))
            .andThen(
                ReactionLocalDataStore().saveReactionsAndDeletePrevious(
                    referenceType = AmityReactionReferenceType.COMMENT,
                    referenceIds = dto.comments.map { it.commentId },
                    reactions = CommentReactionEntityMapper().map(dto.comments)
                ))
            .andThen(CommunityMembershipLocalDataStore().saveMemberships(CommunityMembershipEntityMapper().map(dto.communityUsers)))
}
