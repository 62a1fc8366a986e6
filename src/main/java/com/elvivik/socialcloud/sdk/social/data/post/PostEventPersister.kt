/*
 * Writes one post query payload into the local stores. It first works out an optional reaction
 * change from the payload's reactor. It then stamps a feed type onto every child and top-level
 * post, using the payload's own feed list. Last, it returns a single Completable that saves each
 * entity group in a fixed order and applies the reaction change at the very end. The feed-type
 * stamping changes the payload as soon as persist is called, but the saves only run when the
 * returned Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.category.CategoryLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.comment.CommentEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.CommentLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagEntityMapper
import com.elvivik.socialcloud.sdk.social.data.comment.flag.CommentFlagLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.CommunityEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.CommunityLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.feed.FeedEntityMapper
import com.elvivik.socialcloud.sdk.social.data.feed.FeedLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.poll.PollEntityMapper
import com.elvivik.socialcloud.sdk.social.data.poll.PollLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.post.flag.PostFlagEntityMapper
import com.elvivik.socialcloud.sdk.social.data.post.flag.PostFlagLocalDataStore
import com.elvivik.socialcloud.sdk.video.data.stream.StreamEntityMapper
import com.elvivik.socialcloud.sdk.video.data.stream.StreamLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import io.reactivex.rxjava3.core.Completable

class PostEventPersister : QueryPersister<EkoPostQueryDto>() {

    override fun persist(dto: EkoPostQueryDto): Completable {
        // Only the first post's id is used for the reaction. If there are no posts, the id is an
        // empty string and the reaction step is skipped.
        val postId = dto.posts?.firstOrNull()?.postId ?: ""
        val reactor = dto.reactor
        // The matching user only supplies the display name when adding a reaction. If no user in
        // the payload has the reactor's id, this is null and the display name is null too.
        val user = dto.users.firstOrNull { it.userId == dto.reactor?.userId }
        // The reaction change needs both a post id and a reactor. Without either, it becomes a
        // no-op Completable.
        val updateReaction = if (postId.isEmpty() || reactor == null) {
            Completable.complete()
        } else {
            // Only the event names "add" and "remove" change anything. Any other name completes
            // without effect.
            when (reactor.eventName) {
                "add" -> {
                    ReactionLocalDataStore()
                        .addReaction(reactor.reactionId,
                            AmityReactionReferenceType.POST,
                            postId,
                            reactor.reactionName,
                            reactor.userId,
                            user?.displayName,
                            reactor.createdAt, reactor.updatedAt
                        )
                }
                "remove" -> {
                    // A removal is keyed by post, reaction name and user. The reaction id is not
                    // used here, unlike an add.
                    ReactionLocalDataStore()
                        .removeReaction(
                            AmityReactionReferenceType.POST,
                            postId,
                            reactor.reactionName,
                            reactor.userId
                        )
                }
                else -> {
                    Completable.complete()
                }
            }
        }

        // map feedId - feedType
        val feedTypeMap: MutableMap<String, String> = mutableMapOf()
        // This builds the feed-type lookup from the payload alone. Feeds missing an id or a type
        // are left out, and for a repeated feedId the later entry overwrites the earlier one.
        val feedDtos = dto.feeds
        for (feedDto in feedDtos) {
            if (feedDto.feedId != null && feedDto.feedType != null) {
                feedTypeMap[feedDto.feedId] = feedDto.feedType
            }
        }

        // get feedTypeString from feedTypeMap by feedId, default is AmityFeedType.PUBLISHED
        val getFeedTypeString = { feedId: String? ->
            feedTypeMap[feedId] ?: AmityFeedType.PUBLISHED.apiKey
        }

        // Assign feedType to children and posts
        dto.children.forEach { childDto ->
            val feedTypeString = getFeedTypeString(childDto.feedId)
            // The DTO is changed in place so the post mappers below read the assigned type. For
            // example, if the feeds contain f1 mapped to a type T, a child in f1 gets T, while a
            // child with a null or unlisted feedId gets AmityFeedType.PUBLISHED's apiKey.
            childDto.feedType = feedTypeString
        }
    
    
        // Top-level posts get the same lookup and the same PUBLISHED fallback as children.
        dto.posts.forEach { postDto ->
            val feedTypeString = getFeedTypeString(postDto.feedId)
            postDto.feedType = feedTypeString
        }

        // andThen runs each save only after the previous one completes. Child posts are saved
        // before the top-level posts, and the reaction change runs last. If any step errors, the
        // chain stops there and none of the later saves or the reaction change run.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(CategoryLocalDataStore().saveCategories(CategoryEntityMapper().map(dto.categories)))
            .andThen(CommunityMembershipLocalDataStore().saveMemberships(CommunityMembershipEntityMapper().map(dto.communityUsers)))
            .andThen(CommunityLocalDataStore().saveCommunities(CommunityEntityMapper().map(dto.communities)))
            .andThen(CommentLocalDataStore().saveComments(CommentEntityMapper().map(dto.comments)))
            .andThen(CommentFlagLocalDataStore().saveFlags(CommentFlagEntityMapper().map(dto.comments)))
            .andThen(PostLocalDataStore().savePosts(PostEntityMapper().map(dto.children)))
            .andThen(PostFlagLocalDataStore().saveFlags(PostFlagEntityMapper().map(dto.children)))
            .andThen(PostLocalDataStore().savePosts(PostEntityMapper().map(dto.posts)))
            .andThen(PostFlagLocalDataStore().saveFlags(PostFlagEntityMapper().map(dto.posts)))
            .andThen(FeedLocalDataStore().saveFeeds(FeedEntityMapper().map(dto.feeds)))
            .andThen(StreamLocalDataStore().saveStream(StreamEntityMapper().map(dto.streams)))
            .andThen(PollLocalDataStore().savePolls(PollEntityMapper().map(dto.polls)))
            .andThen(updateReaction)
    }

}
