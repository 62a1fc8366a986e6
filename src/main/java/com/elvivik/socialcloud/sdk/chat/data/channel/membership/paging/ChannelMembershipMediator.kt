/*
 * Pages through one channel's members on the server, filtered by membership and roles and sorted
 * by the given option, and stores each page locally. Unlike the search mediator, it passes the
 * same filters, key creator and nonce to ChannelMembershipRepository.getLatestChannel and returns
 * that stream as its reactor publisher. Responses are saved through
 * ChannelMembershipQueryPersister, and each page becomes a query token of page tokens and row ids.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.syvavia.ekosdk.internal.api.dto.ChannelMembershipQueryDto
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

internal class ChannelMembershipMediator(
    private val channelId: String,
    private val memberships: List<AmityMembershipType>,
    private val isMuted: Boolean?,
    private val roles: AmityRoles,
    private val sortOption: AmityChannelMembershipSortOption
) : DynamicQueryStreamMediator<ChannelMembershipEntity, ChannelMembershipQueryDto, AmityChannelMember>(
    nonce = 112,
    dynamicQueryStreamKeyCreator = ChannelMembershipKeyCreator(channelId, memberships, isMuted, roles, sortOption)
) {

    /**
     * toRx2 converts the repository's stream into the RxJava 2 Flowable type the base class
     * expects.
     */
    override fun provideReactorPublisher(): Flowable<AmityChannelMember> {
        return ChannelMembershipRepository().getLatestChannel(
            channelId,
            roles,
            memberships,
            isMuted,
            dynamicQueryStreamKeyCreator,
            nonce
        ).toRx2()
    }

    override fun forceRefresh(): Boolean = true

    /**
     * The first page carries the page size as its limit and no token; pages after it carry only
     * the token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<ChannelMembershipQueryDto> = getRequest(pageSize, null)

    override fun getFetchByTokenRequest(token: String): Single<ChannelMembershipQueryDto> = getRequest(null, token)

    override fun persistResponse(dto: ChannelMembershipQueryDto): Completable =
        ChannelMembershipQueryPersister().persist(dto).toRx2()

    /**
     * Row ids join the channel id and the user id with no separator, so c1 and u2 give c1u2.
     * Absent tokens stay null.
     */
    override fun convertResponseToQueryToken(dto: ChannelMembershipQueryDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.channelMemberships.map { it.channelId + it.userId }
        )
    }

    /**
     * Memberships and the sort option are sent by their apiKey, and a null limit or token passes
     * through unchanged.
     */
    private fun getRequest(limit: Int?, token: String?): Single<ChannelMembershipQueryDto> =
        ChannelMembershipRemoteDataStore().queryChannelMembers(
            channelId = channelId,
            roles = roles.toList(),
            memberships = memberships.map { it.apiKey },
            sortBy = sortOption.apiKey,
            options = QueryOptionsRequestParams(limit, token)
        ).toRx2()
}
