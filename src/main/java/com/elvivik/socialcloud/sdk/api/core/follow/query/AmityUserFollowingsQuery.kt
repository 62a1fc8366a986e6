/*
 * Pages the users that one user follows. The id given to the builder is the only input, and query
 * passes it to the followings paging use case.
 */
package com.elvivik.socialcloud.sdk.api.core.follow.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.syvavia.ekosdk.internal.usecase.user.GetUserFollowingsPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * The users a user follows.
 */
class AmityUserFollowingsQuery private constructor(private val userId: String) {

    fun query(): Flowable<PagingData<AmityFollowRelationship>> = GetUserFollowingsPagingDataUseCase().execute(userId)

    /**
     * Built only from inside this module.
     */
    class Builder internal constructor(private val userId: String) {

        fun build(): AmityUserFollowingsQuery = AmityUserFollowingsQuery(userId)
    }
}
