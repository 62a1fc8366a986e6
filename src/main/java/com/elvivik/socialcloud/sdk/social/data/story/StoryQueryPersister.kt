/*
 * Writes a story query response into the local stores as one Completable chain. Each step
 * subscribes only after the one before it completes. Related records are saved first: files, users
 * and their flags, categories, memberships, communities and story targets. Story reactions follow,
 * and the stories themselves come last. If any save fails, the later ones do not run.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.category.CategoryLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.CommunityEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.CommunityLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.story.reaction.StoryReactionEntityMapper
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetEntityMapper
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetLocalDataStore

import io.reactivex.rxjava3.core.Completable

/**
 * Holds no state of its own; each persist call creates fresh mappers and local data stores.
 */
internal class StoryQueryPersister : QueryPersister<StoryQueryDto>() {

    /**
     * Null sections of the dto are treated as empty lists. A response that lacks a section passes
     * an empty list to that store rather than throwing.
     */
    override fun persist(dto: StoryQueryDto): Completable {
        // dto.users is mapped twice, once into users and once into user flags. The reaction step
        // passes the STORY reference type, the ids of this response's stories and the mapped
        // reactions together. A story with a null id contributes an empty string to that id list,
        // and if there are no stories at all the list is empty.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files.orEmpty()))
            .andThen(
                UserLocalDataStore().saveUsers(
                    UserEntityMapper().map(dto.users.orEmpty())
                )
            )
            .andThen(
                UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users.orEmpty()))
            )
            .andThen(
                CategoryLocalDataStore().saveCategories(CategoryEntityMapper().map(dto.communityCategories.orEmpty()))
            )
            .andThen(
                CommunityMembershipLocalDataStore().saveMemberships(
                    CommunityMembershipEntityMapper().map(dto.communityUsers.orEmpty())
                )
            )
            .andThen(
                CommunityLocalDataStore().saveCommunities(
                    CommunityEntityMapper().map(dto.communities.orEmpty())
                )
            )
            .andThen(
                StoryTargetLocalDataStore().saveStoryTarget(
                    StoryTargetEntityMapper().map(dto.storyTargets.orEmpty())
                )
            )
            .andThen(
                ReactionLocalDataStore().saveReactionsAndDeletePrevious(
                    AmityReactionReferenceType.STORY,
                    dto.stories?.map { it.storyId.orEmpty() } ?: listOf(),
                    StoryReactionEntityMapper().map(dto.stories.orEmpty())
                )
            )
            .andThen(
                StoryLocalDataStore().saveStories(StoryEntityMapper().map(dto.stories.orEmpty()))
            )
    }
}
