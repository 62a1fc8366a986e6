/*
 * Pages the followers of any given user, always passing the ACCEPTED status filter so that callers
 * cannot choose another status, through a fresh FollowRepository.
 */
package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

import io.reactivex.rxjava3.core.Flowable

internal class GetUserFollowersPagingDataUseCase {
    fun execute(userId: String): Flowable<PagingData<AmityFollowRelationship>> {
        return FollowRepository()
                .getFollowersPagingData(userId, AmityFollowStatusFilter.ACCEPTED)
    }

}
