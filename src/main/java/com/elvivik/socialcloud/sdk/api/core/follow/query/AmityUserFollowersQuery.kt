/*
 * Pages the followers of one user, chosen by id. The builder takes nothing but that id, and query
 * passes it to the paging use case.
 */
package com.elvivik.socialcloud.sdk.api.core.follow.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.syvavia.ekosdk.internal.usecase.user.GetUserFollowersPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The followers of a user.
 */
class AmityUserFollowersQuery private constructor(private val userId: String) {

    fun query(): Flowable<PagingData<AmityFollowRelationship>> = GetUserFollowersPagingDataUseCase().execute(userId)

    /**
     * Only this module can create the builder.
     */
    class Builder internal constructor(private val userId: String) {

        fun build(): AmityUserFollowersQuery = AmityUserFollowersQuery(userId)
    }
}
