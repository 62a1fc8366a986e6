/*
 * Runs FollowRepository.obtain for a user, then streams what observe emits for that user.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.follow.FollowRepository
import com.elvivik.socialcloud.sdk.model.core.follow.AmityMyFollowInfo
import io.reactivex.rxjava3.core.Flowable

/**
 * The signed-in user's follow counts as a live object: fetched, then observed from the cache.
 */
internal class MyFollowLiveObjectUseCase {
    fun execute(userId: String): Flowable<AmityMyFollowInfo> {
        val repository = FollowRepository()
        // onErrorComplete lets a failed obtain still lead on to observe; the obtained value itself
        // is dropped.
        return repository.obtain(userId)
            .ignoreElement()
            .onErrorComplete()
            .andThen(repository.observe(userId))
    }
}
