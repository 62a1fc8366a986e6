/*
 * Logs out through a new SessionRepository and returns its Completable; unlike login, it publishes
 * no events.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import io.reactivex.rxjava3.core.Completable

class LogoutUseCase {
    fun execute(): Completable {
        return SessionRepository().logout()
    }
}
