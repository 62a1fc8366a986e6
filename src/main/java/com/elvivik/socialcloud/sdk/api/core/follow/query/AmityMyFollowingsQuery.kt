/*
 * Pages the users the signed-in user follows. The builder keeps one status filter, and query hands
 * it to the followings paging use case.
 */
package com.elvivik.socialcloud.sdk.api.core.follow.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.usecase.user.GetMyFollowingsPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The users the signed-in user follows, with a status filter (accepted by default).
 */
class AmityMyFollowingsQuery private constructor(private val status: AmityFollowStatusFilter) {

    /**
     * Builds a fresh paging stream on every call.
     */
    fun query(): Flowable<PagingData<AmityFollowRelationship>> = GetMyFollowingsPagingDataUseCase().execute(status)

    class Builder internal constructor() {
        // Defaults to ACCEPTED; status replaces it, and only the last value set reaches build.
        private var status: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED

        fun status(status: AmityFollowStatusFilter): Builder = apply { this.status = status }

        fun build(): AmityMyFollowingsQuery = AmityMyFollowingsQuery(status)
    }
}
