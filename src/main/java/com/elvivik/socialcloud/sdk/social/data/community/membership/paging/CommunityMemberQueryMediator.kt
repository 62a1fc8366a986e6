/*
 * Links the member list pager of one community to the server. It requests the first page by size
 * and later pages by token, and stores each response through CommunityQueryPersister. It then
 * records the page's member ids in a query token under the key from
 * CommunityMemberQueryKeyCreator. Live changes come from the repository's newest-matching-member
 * stream, built with the same key creator and nonce. The base class works in io.reactivex types,
 * so results from the stores and repositories are passed through toRx2.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRemoteDataStore
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Nonce 110 and a key creator without a keyword are the same values CommunityMemberQueryPagingDao
 * builds its SQL with, so the mediator and the paging source refer to one stored query.
 */
internal class CommunityMemberQueryMediator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val memberships: List<AmityCommunityMembership>,
    private val sortOption: AmityCommunityMembershipSortOption
) : DynamicQueryStreamMediator<CommunityMembershipEntity, CommunityListQueryDto, AmityCommunityMember>(
    110,
    CommunityMemberQueryKeyCreator(communityId, roles, memberships, sortOption)
) {

    override fun forceRefresh(): Boolean = true

    override fun provideReactorPublisher(): Flowable<AmityCommunityMember> {
        // Passes the mediator's own key creator and nonce, so the live updates follow the same
        // query as the pages.
        return CommunityMembershipRepository().getLatestCommunityMember(
            communityId,
            roles,
            memberships,
            dynamicQueryStreamKeyCreator,
            nonce
        ).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> {
        // The first page carries only a limit, and later pages carry only a token, because
        // getRequest leaves the other argument null.
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: CommunityListQueryDto): Completable {
        return CommunityQueryPersister().persist(dto).toRx2()
    }

    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): DynamicQueryStreamQueryToken {
        // Next and previous may be null when the response has no paging. The communityUsers ids,
        // in response order, are what the token records for this page.
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.communityUsers.map { it.id }
        )
    }

    private fun getRequest(limit: Int? = null, token: String? = null): Single<CommunityListQueryDto> {
        // Memberships are sent as their value fields and roles as a list.
        // QueryOptionsRequestParams holds whichever of limit or token was given.
        return CommunityMembershipRemoteDataStore().queryCommunityUsers(
            communityId = communityId,
            memberships = memberships.map { it.value },
            roles = roles.toList(),
            sortBy = sortOption.apiKey,
            options = QueryOptionsRequestParams(limit, token)
        ).toRx2()
    }
}
