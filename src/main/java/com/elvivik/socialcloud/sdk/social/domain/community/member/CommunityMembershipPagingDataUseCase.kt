/*
 * Turns the repository's paged stream of community members, chosen by roles, filter and sort
 * option, into one where each member has its user attached. Each PagingData emitted by the
 * Flowable is remapped, and the per-item user lookup runs on a thread pool that all instances
 * share.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.member

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

class CommunityMembershipPagingDataUseCase {

    fun execute(
        communityId: String,
        roles: AmityRoles,
        filter: AmityCommunityMembershipFilter,
        sortBy: AmityCommunityMembershipSortOption
    ): Flowable<PagingData<AmityCommunityMember>> {
        return CommunityMembershipRepository().getCommunityMembershipPagingData(
            communityId,
            roles,
            filter,
            sortBy
        )
            .map { pagingData ->
                val executor = mapperExecutor
                // PagingData.map with an executor applies the transform on that executor, not on
                // the emitting thread; a new composer is made for each member.
                pagingData.map(executor) {
                    CommunityMemberComposerUseCase().execute(it)
                }
            }
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares one cached pool; its threads are created
         * on demand and reused once idle.
         */
        private val mapperExecutor = Executors.newCachedThreadPool()
    }

}
