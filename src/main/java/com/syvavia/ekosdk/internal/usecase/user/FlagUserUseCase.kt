/*
 * Flags the given user through a newly created UserRepository and returns the resulting
 * Completable.
 */
package com.syvavia.ekosdk.internal.usecase.user

import com.elvivik.socialcloud.sdk.core.data.user.UserRepository

import io.reactivex.rxjava3.core.Completable

internal class FlagUserUseCase {
    fun execute(userId: String): Completable {
        return UserRepository()
            .flagUser(userId)
    }
}
