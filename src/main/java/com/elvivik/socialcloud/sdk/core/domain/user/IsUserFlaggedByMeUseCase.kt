/*
 * Returns FlagRepository's isUserFlaggedByMe answer for the given user ID, creating a new
 * repository on each call.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import android.annotation.SuppressLint
import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository

@SuppressLint("CheckResult")
class IsUserFlaggedByMeUseCase {

    fun execute(userId: String): Boolean {
        return FlagRepository().isUserFlaggedByMe(userId)
    }
}
