/*
 * Streams one user: obtain from UserRepository runs first, then each of observe's emissions passes
 * through a fresh UserComposerUseCase before it reaches the subscriber.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserComposerUseCase
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * A user as a live object: fetched from the server (a failed fetch leaves the cached copy), then
 * every change of the cached user, composed with its avatar, flag and presence.
 */
internal class UserLiveObjectUseCase {

    fun execute(userId: String): Flowable<AmityUser> {
        val repository = UserRepository()
        // No error handler sits on obtain, so its error ends the stream before observe is
        // subscribed; subscribeOn starts the whole chain on the io scheduler.
        return repository.obtain(userId)
            .ignoreElement()
            .andThen(repository.observe(userId))
            .map { UserComposerUseCase().execute(it) }
            .subscribeOn(Schedulers.io())
    }
}
