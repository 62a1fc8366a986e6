/*
 * Connects server paging of community categories to the local cache for one sort option and
 * deleted flag. The first page and later pages both go through getRequest to the remote store.
 * Each response is saved by persistResponse and turned into a query token that holds the next and
 * previous cursors and the category ids, keyed by CategoryKeyCreator. provideReactorPublisher
 * streams the newest category that matches the same flag, key and nonce.
 */
package com.elvivik.socialcloud.sdk.social.data.category.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategorySortOption
import com.elvivik.socialcloud.sdk.entity.social.category.CommunityCategoryEntity
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryQueryPersister
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRemoteDataStore
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class CategoryMediator(
    private val sortOption: AmityCommunityCategorySortOption,
    private val isDeleted: Boolean?,
) : DynamicQueryStreamMediator<CommunityCategoryEntity, EkoCommunityCategoryListDto,AmityCommunityCategory>(
    123,
    CategoryKeyCreator(sortOption, isDeleted)
) {
    override fun forceRefresh(): Boolean  = true

    override fun provideReactorPublisher(): Flowable<AmityCommunityCategory> {
        // Uses the same isDeleted, key creator and nonce as the paged queries, so new categories
        // are watched under this query's key.
        return CategoryRepository().getLatestCategory(isDeleted,dynamicQueryStreamKeyCreator,nonce).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<EkoCommunityCategoryListDto> {
        return getRequest(limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<EkoCommunityCategoryListDto> {
        return getRequest(token = token)
    }



    override fun persistResponse(dto: EkoCommunityCategoryListDto): Completable {
        return CategoryQueryPersister().persist(dto).toRx2()
    }

    override fun convertResponseToQueryToken(dto: EkoCommunityCategoryListDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator, dto.token?.next, dto.token?.previous, dto.results?.map { it.categoryId } ?: emptyList()
        )
    }

    /**
     * Callers set only one argument: the first page sends only a limit, and later pages send only
     * a cursor token.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoCommunityCategoryListDto> {
        return CategoryRemoteDataStore().queryCategories(
            sortOption.apiKey,
            isDeleted,
            QueryOptionsRequestParams(limit, token)
        ).toRx2()
    }
}
