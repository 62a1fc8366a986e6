/*
 * Pages through the users that one user follows, narrowed by a follow-status filter, for the
 * dynamic query stream base class. The first page is requested by page size and later pages by
 * token. Each response is persisted, and its paging cursors and follow ids become the query token.
 * A reactor use case supplies live relationship changes for the same user and filter.
 */
package com.syvavia.ekosdk.internal.repository.user

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.follow.FollowQueryPersister
import com.elvivik.socialcloud.sdk.core.data.follow.FollowRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.api.dto.EkoFollowQueryDto
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.keycreator.FollowingKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.user.FollowingReactorUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class FollowingMediator(
    val userId: String,
    val filter: AmityFollowStatusFilter
) : DynamicQueryStreamMediator<EkoUserFollowStatusEntity, EkoFollowQueryDto, AmityFollowRelationship>(
    AmityNonce.FOLLOWING_LIST,
    FollowingKeyCreator(userId, filter)
) {

    /**
     * Live updates use the same userId and filter as the key creator, so they match the cached
     * list they update.
     */
    override fun provideReactorPublisher(): Flowable<AmityFollowRelationship> {
        return FollowingReactorUseCase().execute(userId, filter).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<EkoFollowQueryDto> {
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<EkoFollowQueryDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: EkoFollowQueryDto): Completable {
        return FollowQueryPersister().persist(dto).toRx2()
    }

    /**
     * Null paging cursors stay null and mark that end of the list. The ids keep the order of the
     * response.
     */
    override fun convertResponseToQueryToken(dto: EkoFollowQueryDto): QueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.follows.map { it.id }
        )
    }

    /**
     * When userId is the signed-in user's id, the own-followings endpoint is used without an id.
     * Any other id goes to the per-user endpoint with that id. Only one of limit and token is ever
     * set.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoFollowQueryDto> {
        return if (userId == AmityCoreClient.getUserId()) {
            FollowRemoteDataStore().getMyFollowings(
                filter,
                limit,
                token
            ).toRx2()
        } else {
            FollowRemoteDataStore().getUserFollowings(
                userId,
                filter,
                limit,
                token
            ).toRx2()
        }
    }
}
