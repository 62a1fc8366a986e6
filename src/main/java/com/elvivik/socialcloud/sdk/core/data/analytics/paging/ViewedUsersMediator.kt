/*
 * Loads pages of the users who viewed one item from AnalyticsRemoteDataStore and feeds them into
 * the query stream. The first page is requested with a page size, and each later page only with a
 * token from the previous response. Each response is stored through UserQueryPersister. It is then
 * turned into a QueryStreamQueryToken that holds the next and previous tokens and the user ids,
 * under the same key and page type 127 that ViewedUsersPagingDao reads.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRemoteDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.mediator.QueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken

import io.reactivex.Completable
import io.reactivex.Single

class ViewedUsersMediator(
    private val viewableItemType : AmityViewedType,
    private val viewableItemId : String
) : QueryStreamMediator<UserEntity, EkoUserListDto>(
    // query stream page type of the viewed users list
    127,
    ViewedUsersKeyCreator(viewableItemType,viewableItemId)
) {
    override fun getFirstPageRequest(pageSize: Int): Single<EkoUserListDto> {
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<EkoUserListDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: EkoUserListDto): Completable {
        return UserQueryPersister().persist(dto).toRx2()
    }

    /**
     * When the response has no token, both next and previous are null; the ids are listed in the
     * order the server returned the users.
     */
    override fun convertResponseToQueryToken(dto: EkoUserListDto): QueryStreamQueryToken {
        return QueryStreamQueryToken(
            queryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.users.map { it.userId }
        )
    }

    /**
     * Each caller sets exactly one of limit or token and leaves the other null; every request
     * creates a new AnalyticsRemoteDataStore and bridges its result to an RxJava 2 Single.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoUserListDto> {
        return AnalyticsRemoteDataStore()
            .getReachUsers(
                viewableItemType = viewableItemType,
                viewableItemId = viewableItemId,
                limit = limit,
                token = token,
            ).toRx2()
    }
}
