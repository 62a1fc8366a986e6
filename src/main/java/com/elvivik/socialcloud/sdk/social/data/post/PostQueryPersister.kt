/*
 * Writes one post query payload into the local cache as a single Completable. Before any write,
 * each post and child post gets the feed type of the feed it belongs to. The saves then run one
 * after another, and each starts only when the one before it has completed.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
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

/**
 * Stores a post query answer: everything the posts point at first, then children, then the posts.
 * A post's feed type comes from the feed it sits in, PUBLISHED when the feed is not listed.
 */
internal class PostQueryPersister : QueryPersister<EkoPostQueryDto>() {

    /**
     * Any list in the payload may be empty; its save step then receives an empty list and the
     * chain goes on.
     */
    override fun persist(dto: EkoPostQueryDto): Completable {
        // Feeds without an id or a type are skipped, and if two feeds share an id, the later one
        // wins. For example, with feeds [f1→T], a post with feedId f1 gets T, while a post with
        // feedId f2 or no feed id gets the published key. The feed type is written into the DTOs
        // in place as soon as persist is called, not when the Completable is subscribed.
        val feedTypes = dto.feeds
            .filter { it.feedId != null && it.feedType != null }
            .associate { it.feedId!! to it.feedType!! }
        (dto.children + dto.posts).forEach { postDto ->
            postDto.feedType = feedTypes[postDto.feedId] ?: AmityFeedType.PUBLISHED.apiKey
        }
        // Every mapper call in this chain also runs right away while the chain is built; only the
        // saves wait for subscription. If a save fails, the later saves never start and the error
        // reaches the subscriber. User flags come from the users list, comment flags from the
        // comments and post flags from the posts. Each set of flags is saved right after the rows
        // it belongs to.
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
    }
}
