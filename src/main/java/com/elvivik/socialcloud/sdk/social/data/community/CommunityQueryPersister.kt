/*
 * Writes one community list response into the local stores as a single Completable chain. Files,
 * categories, users, user flags, memberships, communities and feeds are saved in that order. Each
 * andThen step starts only after the previous one completes. An error ends the chain, so the later
 * stores are not written.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.category.CategoryEntityMapper
import com.elvivik.socialcloud.sdk.social.data.category.CategoryLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipEntityMapper
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.feed.FeedEntityMapper
import com.elvivik.socialcloud.sdk.social.data.feed.FeedLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.CommunityListDto
import io.reactivex.rxjava3.core.Completable

internal class CommunityQueryPersister : QueryPersister<CommunityListDto>() {

    /**
     * All the entity mappers in the arguments run while persist builds the chain, before anything
     * subscribes. A mapping exception is therefore thrown from persist itself rather than
     * delivered through the returned Completable.
     */
    override fun persist(dto: CommunityListDto): Completable {
        // dto.users is mapped twice, once to user entities and once to flag entities.
        // dto.communities is also mapped twice and saved both to the membership store and to the
        // community store.
        return FileLocalDataStore().saveFiles(
            FileEntityMapper().map(dto.files)
        ).andThen(
            CategoryLocalDataStore().saveCategories(
                CategoryEntityMapper().map(dto.categories)
            )
        ).andThen(
            UserLocalDataStore().saveUsers(
                UserEntityMapper().map(dto.users)
            )
        ).andThen(
            UserFlagLocalDataStore().saveFlags(
                UserFlagEntityMapper().map(dto.users)
            )
        ).andThen(
            CommunityMembershipLocalDataStore().saveMemberships(
                CommunityMembershipEntityMapper().map(dto.communityUsers)
            )
        ).andThen(
            CommunityMembershipLocalDataStore().saveCommunities(
                CommunityEntityMapper().map(dto.communities)
            )
        ).andThen(
            CommunityLocalDataStore().saveCommunities(
                CommunityEntityMapper().map(dto.communities)
            )
        ).andThen(
            FeedLocalDataStore().saveFeeds(
                FeedEntityMapper().map(dto.feeds)
            )
        )
    }
}
