/*
 * Queries the global feed through its paging use case and takes no parameters. The Builder only
 * constructs the query, and each query() call creates a new use case.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.GetGlobalFeedPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityGlobalFeedQuery {

    fun query(): Flowable<PagingData<AmityPost>> = GetGlobalFeedPagingDataUseCase().execute()

    class Builder {
        fun build() = AmityGlobalFeedQuery()
    }
}
