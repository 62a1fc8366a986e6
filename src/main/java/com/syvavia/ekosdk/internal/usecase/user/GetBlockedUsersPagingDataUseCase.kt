/*
 * Turns the paged blocked-user relationships from FollowRepository into paged AmityUser objects by
 * looking up each target user through UserGetUseCase.
 */
package com.syvavia.ekosdk.internal.usecase.user

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.Executors

class GetBlockedUsersPagingDataUseCase {

    private companion object {
        /**
         * Because it lives in the companion, all instances share it, so lookups from different
         * callers also run one at a time.
         */
        private val composerExecutor = Executors.newSingleThreadExecutor()
    }

    fun execute(): Flowable<PagingData<AmityUser>> {
        return FollowRepository()
                .getBlockedUsersPagingData()
                .map { pagingData ->
                    // One shared single-thread executor runs the per-item lookup for every
                    // PagingData emitted.
                    return@map pagingData.map(composerExecutor) {
                        // Each !! throws NullPointerException on the executor thread if the
                        // relationship has no target user id or the lookup returns null.
                        val user = UserGetUseCase().execute(it.targetUser?.userId!!)
                        return@map user!!
                    }
                }
    }
}
