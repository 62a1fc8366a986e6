/*
 * Clears stored session data through a new SessionRepository's clearData and returns its
 * Completable unchanged.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import io.reactivex.rxjava3.core.Completable

class ClearDatabaseUseCase {

    fun execute(): Completable {
        return SessionRepository().clearData()
    }
}
