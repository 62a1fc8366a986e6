/*
 * Pages the signed-in user's followers. The builder holds a follow-status filter, and query passes
 * it to the followers paging use case.
 */
package com.elvivik.socialcloud.sdk.api.core.follow.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter
import com.syvavia.ekosdk.internal.usecase.user.GetMyFollowersPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The followers of the signed-in user, with a status filter (accepted by default).
 */
class AmityMyFollowersQuery private constructor(private val status: AmityFollowStatusFilter) {

    /**
     * Each call creates a new paging stream.
     */
    fun query(): Flowable<PagingData<AmityFollowRelationship>> = GetMyFollowersPagingDataUseCase().execute(status)

    class Builder internal constructor() {
        // ACCEPTED unless status is called; a later call overwrites an earlier one.
        private var status: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED

        fun status(status: AmityFollowStatusFilter): Builder = apply { this.status = status }

        fun build(): AmityMyFollowersQuery = AmityMyFollowersQuery(status)
    }
}
