/*
 * Searches a community's members by keyword and roles through the membership repository and
 * attaches each member's user to the paged results. The optional membership list goes to the
 * repository as given.
 */
package com.elvivik.socialcloud.sdk.social.domain.community.member

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

class SearchCommunityMembershipPagingSourceUseCase {

    private companion object {
        /**
         * One thread shared by every instance, so member composition for all searches runs one
         * item at a time, in order.
         */
        val executor = Executors.newSingleThreadExecutor()
    }

    fun execute(
        communityId: String,
        roles: AmityRoles,
        communityMembership: List<AmityCommunityMembership>?,
        keyword: String,
    ): Flowable<PagingData<AmityCommunityMember>> {
        return CommunityMembershipRepository().searchCommunityMembershipPagingData(
            communityId,
            roles,
            communityMembership,
            keyword,
        ).map { pagingData ->
            pagingData.map(executor) {
                // Applied on that single thread to each member of the pages the PagingData
                // delivers.
                CommunityMemberComposerUseCase().execute(it)
            }
        }
    }
}
