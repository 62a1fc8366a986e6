/*
 * Returns FlagRepository's synchronous isUserFlaggedByMeNow answer for the given user ID, using a
 * new repository on each call.
 */
package com.elvivik.socialcloud.sdk.core.domain.user

import android.annotation.SuppressLint
import com.elvivik.socialcloud.sdk.core.data.flag.FlagRepository

@SuppressLint("CheckResult")
class IsUserFlaggedByMeNowUseCase {

    fun execute(userId: String): Boolean {
        return FlagRepository().isUserFlaggedByMeNow(userId)
    }
}
