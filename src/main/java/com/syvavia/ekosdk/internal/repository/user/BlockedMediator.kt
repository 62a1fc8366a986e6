/*
 * Pages through the blocked-user list for the dynamic query stream base class. The first page is
 * requested by page size and later pages by token. Each response is persisted, and its paging
 * cursors and follow ids become the query token. userId is used only by the key creator.
 */
package com.syvavia.ekosdk.internal.repository.user

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.core.data.follow.FollowQueryPersister
import com.elvivik.socialcloud.sdk.core.data.follow.FollowRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.syvavia.ekosdk.internal.api.dto.EkoFollowQueryDto
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.keycreator.BlockedKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class BlockedMediator(
    val userId: String
) : DynamicQueryStreamMediator<EkoUserFollowStatusEntity, EkoFollowQueryDto, AmityFollowRelationship>(
    AmityNonce.BLOCKED_LIST,
    BlockedKeyCreator(userId)
) {

    /**
     * Emits nothing and completes at once, so no live relationship changes reach this list between
     * page loads.
     */
    override fun provideReactorPublisher(): Flowable<AmityFollowRelationship> {
        return Flowable.empty()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<EkoFollowQueryDto> {
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<EkoFollowQueryDto> {
        return getRequest(token = token)
    }

    /**
     * Null paging cursors are passed on as null, which marks that end of the list. The id list
     * keeps the order of the response.
     */
    override fun convertResponseToQueryToken(dto: EkoFollowQueryDto): QueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.follows.map { it.id }
        )
    }

    override fun persistResponse(dto: EkoFollowQueryDto): Completable {
        return FollowQueryPersister().persist(dto).toRx2()
    }

    /**
     * The callers above set exactly one of limit and token. The remote call takes no user id.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoFollowQueryDto> {
        return FollowRemoteDataStore().getBlockedUsers(
            limit,
            token
        ).toRx2()
    }
}
