/*
 * Provides member listing, searching and membership changes for one community. The members getter
 * and searchMembers return builders seeded with the community id. Adding and removing members run
 * participation use cases that return Completables.
 */
package com.elvivik.socialcloud.sdk.api.social.member

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipQuery
import com.elvivik.socialcloud.sdk.api.social.member.search.AmityCommunityMemberSearch
import com.elvivik.socialcloud.sdk.social.domain.community.participation.AddUsersCommunityParticipationUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.participation.RemoveUsersCommunityParticipationUseCase
import io.reactivex.rxjava3.core.Completable

class AmityCommunityParticipation(
    private val communityId: String,
) {
    /**
     * A new builder is made on every read, so settings made on one builder do not carry over to
     * the next.
     */
    val members: AmityCommunityMembershipQuery.Builder
        get() = AmityCommunityMembershipQuery.Builder(communityId)

    fun searchMembers(keyword: String): AmityCommunityMemberSearch.Builder =
        AmityCommunityMemberSearch.Builder(communityId, keyword)

    fun addMembers(userIds: List<String>): Completable =
        AddUsersCommunityParticipationUseCase().execute(communityId, userIds)

    fun removeMembers(userIds: List<String>): Completable =
        RemoveUsersCommunityParticipationUseCase().execute(communityId, userIds)
}
