/*
 * Observes one user from UserRepository and composes every emitted user before it reaches
 * subscribers.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.core.Flowable

class UserObserveUseCase {
    fun execute(userId: String): Flowable<AmityUser> {
        return UserRepository()
            .observe(userId)
            .map { user ->
                UserComposerUseCase().execute(user)
            }
    }
}
