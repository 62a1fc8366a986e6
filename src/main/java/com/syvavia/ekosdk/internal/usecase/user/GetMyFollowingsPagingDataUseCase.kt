/*
 * Pages the accounts the current user follows using the caller's status filter. The user id is
 * read from AmityCoreClient on every execute call, so a change of user between calls is reflected.
 */
package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

import io.reactivex.rxjava3.core.Flowable

internal class GetMyFollowingsPagingDataUseCase {
    fun execute(status: AmityFollowStatusFilter): Flowable<PagingData<AmityFollowRelationship>> {
        return FollowRepository()
                .getFollowingsPagingData(userId = AmityCoreClient.getUserId(), filter = status)
    }

}
