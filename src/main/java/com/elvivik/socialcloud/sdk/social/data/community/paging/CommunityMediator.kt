/*
 * Pages one community query from the server into local storage. getFirstPageRequest and
 * getFetchByTokenRequest both go through getRequest to the remote data store. persistResponse
 * stores each response through the query persister, and convertResponseToQueryToken records its
 * paging tokens and community ids under the shared key creator. provideReactorPublisher gives a
 * stream of the latest community from the repository, or an empty stream when a keyword is set.
 */
package com.elvivik.socialcloud.sdk.social.data.community.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunitySortOption
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRemoteDataStore
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

internal class CommunityMediator(
    private val keyword: String, private val categoryId: String,
    private val filter: AmityCommunityFilter, private val sortOption: AmityCommunitySortOption,
    private val isDeleted: Boolean?
) : DynamicQueryStreamMediator<CommunityEntity, CommunityListQueryDto, AmityCommunity>(
    109,
    CommunityKeyCreator(keyword, categoryId, filter, sortOption, isDeleted)
) {

    /**
     * A query with a non-blank keyword gets no stream; otherwise the repository gets the same
     * category, filter, deletion state, key creator and nonce that identify this query.
     */
    override fun provideReactorPublisher(): Flowable<AmityCommunity> {
        return if (keyword.isNotBlank()) {
            Flowable.empty()
        } else {
            CommunityRepository().getLatestCommunity(
                categoryId,
                filter,
                isDeleted,
                dynamicQueryStreamKeyCreator,
                nonce
            ).toRx2()
        }
    }

    override fun getFirstPageRequest(pageSize: Int): Single<CommunityListQueryDto> {
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<CommunityListQueryDto> {
        return getRequest(token = token)
    }

    override fun persistResponse(dto: CommunityListQueryDto): Completable {
        return CommunityQueryPersister().persist(dto).toRx2()
    }

    /**
     * Missing paging gives null tokens. A community without an id maps to an empty string, so the
     * id list keeps one entry per returned community.
     */
    override fun convertResponseToQueryToken(dto: CommunityListQueryDto): DynamicQueryStreamQueryToken {
        val nextToken = dto.paging?.next
        val prevToken = dto.paging?.previous
        val communityIds = dto.communities?.map { it.communityId ?: "" } ?: emptyList()
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            nextToken,
            prevToken,
            communityIds
        )
    }

    /**
     * Callers set just one argument: the first page passes only the page size, and later pages
     * pass only the token.
     */
    private fun getRequest(
        limit: Int? = null,
        token: String? = null
    ): Single<CommunityListQueryDto> {
        val remoteDataStore = CommunityRemoteDataStore()
        // An empty keyword or category is sent as null instead of an empty string; this check uses
        // isNotEmpty while provideReactorPublisher uses isNotBlank, so a whitespace-only keyword
        // is still sent.
        val keywordParam = keyword.takeIf { it.isNotEmpty() }
        val categoryParam = categoryId.takeIf { it.isNotEmpty() }

        return remoteDataStore.queryCommunities(
            keywordParam,
            categoryParam,
            filter.value,
            sortOption.apiKey,
            isDeleted,
            QueryOptionsRequestParams(limit, token)
        ).toRx2()
    }

    override fun forceRefresh(): Boolean = true
}
