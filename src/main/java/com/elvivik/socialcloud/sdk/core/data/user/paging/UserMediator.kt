/*
 * Pages one user search. The first page is requested with a page size and later pages with the
 * server's token. Each response is saved through UserQueryPersister and then turned into a query
 * token holding the next and previous tokens and the page's user ids in order. The key creator and
 * NONCE given to the base class must match those UserPagingDao uses, or the stored pages are never
 * read back.
 */
package com.elvivik.socialcloud.sdk.core.data.user.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserRemoteDataStore
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Fetches the pages of a user query and stores them for UserPagingDao.
 */
internal class UserMediator(
    private val keyword: String?,
    private val sortOption: AmityUserSortOption
) : DynamicQueryStreamMediator<UserEntity, EkoUserListDto, AmityUser>(
    NONCE,
    UserKeyCreator(keyword, sortOption)
) {

    /**
     * No live stream is merged in, so the list changes only through fetched pages.
     */
    override fun provideReactorPublisher(): Flowable<AmityUser> = Flowable.empty()

    override fun getFirstPageRequest(pageSize: Int): Single<EkoUserListDto> = getRequest(limit = pageSize)

    override fun getFetchByTokenRequest(token: String): Single<EkoUserListDto> = getRequest(token = token)

    override fun persistResponse(dto: EkoUserListDto): io.reactivex.Completable =
        UserQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: EkoUserListDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.users.map { it.userId }
        )
    }

    /**
     * An empty keyword is sent as null, which matches the key creator treating null and "" alike.
     * A first-page call sets only limit and a later call sets only token.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoUserListDto> {
        return UserRemoteDataStore()
            .queryUsers(keyword?.takeIf { it.isNotEmpty() }, sortOption.apiKey, limit, token)
            .toRx2()
    }

    companion object {
        /**
         * UserPagingDao uses this same value, so both sides tag and look up this query's rows
         * alike.
         */
        const val NONCE = 128
    }
}
