/*
 * Fetches a user from UserRepository, then runs the composer on an IO thread while blocking the
 * calling thread. It returns the user, or null when not found.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import android.annotation.SuppressLint
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

@SuppressLint("CheckResult")
class UserGetUseCase {
    fun execute(userId: String): AmityUser? {
        val user = UserRepository().getUser(userId)
        Completable.fromCallable {
            user?.let {
                UserComposerUseCase().execute(user)
            }
        }
            .subscribeOn(Schedulers.io())
            .blockingAwait()
        return user
    }
}
