/*
 * Sends the category list request to the server and returns the raw list DTO without caching it.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.social.data.community.CommunityApi
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Single

internal class CategoryRemoteDataStore {

    fun queryCategories(
        sortBy: String?,
        isDeleted: Boolean?,
        options: QueryOptionsRequestParams
    ): Single<EkoCommunityCategoryListDto> {
        // The request goes out only once the API client is ready. Limit and token come from
        // options, and null filters are left out of the query.
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.queryCategories(sortBy, isDeleted, options.limit, options.token) }
    }
}
