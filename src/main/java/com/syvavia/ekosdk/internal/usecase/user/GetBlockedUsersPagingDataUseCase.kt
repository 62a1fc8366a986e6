package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

/**
 * Turns each page of blocked-user records into the full AmityUser of each target user.
 */
class GetBlockedUsersPagingDataUseCase {
    fun execute(): Flowable<PagingData<AmityUser>> {
        return FollowRepository()
                .getBlockedUsersPagingData()
                .map { pagingData ->
                    val executor = Executors.newSingleThreadExecutor()
                    // A new single-thread executor is made for every PagingData emitted and runs
                    // the per-item lookup.
                    return@map pagingData.map(executor) {
                        // Throws when an item has no target user or the lookup returns null.
                        val user = UserGetUseCase().execute(it.targetUser?.userId!!)
                        return@map user!!
                    }
                }
    }
}
