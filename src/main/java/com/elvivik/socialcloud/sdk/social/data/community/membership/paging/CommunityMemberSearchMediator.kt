/*
 * Links a keyword search over one community's members to the server. It requests the first page by
 * size and later pages by token, stores responses through CommunityQueryPersister, and records
 * each page's member ids in a query token. The key creator gets the keyword and no sort option,
 * and nonce 111 matches CommunityMemberSearchPagingDao, so search results stay apart from the
 * plain member query that uses nonce 110.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRemoteDataStore
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Search results are not followed by new members arriving in real time, so no reactor is given.
 */
internal class CommunityMemberSearchMediator(
    private val communityId: String,
    private val roles: AmityRoles,
    private val memberships: List<AmityCommunityMembership>?,
    private val keyword: String
) : DynamicQueryStreamMediator<CommunityMembershipEntity, CommunityListQueryDto, AmityCommunityMember>(
    111,
    CommunityMemberQueryKeyCreator(communityId, roles, memberships, null, keyword)
) {

    override fun forceRefresh(): Boolean = true

    override fun provideReactorPublisher(): Flowable<AmityCommunityMember> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> {
        // The first page carries only a limit, and later pages carry only a token.
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: CommunityListQueryDto): Completable {
        return CommunityQueryPersister().persist(dto).toRx2()
    }

    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): DynamicQueryStreamQueryToken {
        // The token is keyed by a key creator that includes the keyword, so searches with
        // different keywords keep separate stored results.
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.communityUsers.map { it.id }
        )
    }

    private fun getRequest(limit: Int? = null, token: String? = null): Single<CommunityListQueryDto> {
        // Unlike the member query, memberships may be null here and are passed on as null, and no
        // sort option is sent.
        return CommunityMembershipRemoteDataStore().searchCommunityUsers(
            communityId = communityId,
            keyword = keyword,
            memberships = memberships?.map { it.value },
            roles = roles.toList(),
            options = QueryOptionsRequestParams(limit, token)
        ).toRx2()
    }
}
