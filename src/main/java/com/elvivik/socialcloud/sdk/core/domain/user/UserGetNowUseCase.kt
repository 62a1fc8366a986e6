/*
 * Reads a user synchronously and composes it before returning. A missing user returns null and
 * skips composing.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import android.annotation.SuppressLint
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

@SuppressLint("CheckResult")
class UserGetNowUseCase {
    fun execute(userId: String): AmityUser? {
        return UserRepository()
            .getUserNow(userId)
            ?.also {
                UserComposerUseCase().execute(it)
            }
    }
}
