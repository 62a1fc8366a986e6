/*
 * Gathers login parameters and turns them into a Completable login. The internal Builder
 * constructor fixes the event buses, user id and legacy flag. The caller may add a display name
 * and auth token before build() copies the current values into an establisher. submit() passes all
 * six values to the login use case.
 */
package com.elvivik.socialcloud.sdk.api.core.session

import com.elvivik.socialcloud.sdk.core.domain.session.LoginUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import io.reactivex.rxjava3.core.Completable

class AmitySessionEstablisher private constructor(
    private val appEventBus: AppEventBus?,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus?,
    private val userId: String,
    private val displayName: String?,
    private val authToken: String?,
    private val isLegacyVersion: Boolean
) {

    fun submit(): Completable {
        // ignoreElement drops the value the login emits, so callers see only completion or an
        // error.
        return LoginUseCase().execute(appEventBus, sessionLifeCycleEventBus, userId, displayName, authToken, isLegacyVersion).ignoreElement()
    }

    class Builder internal constructor(
        private val appEventBus: AppEventBus?,
        private val sessionLifeCycleEventBus: SessionLifeCycleEventBus?,
        private val userId: String,
        private val isLegacyVersion: Boolean
    ) {
        /**
         * Both optional fields stay null unless their setters are called, and null is then passed
         * to the login.
         */
        private var displayName: String? = null
        private var authToken: String? = null

        fun displayName(displayName: String): Builder {
            this.displayName = displayName
            return this
        }

        fun authToken(authToken: String): Builder {
            this.authToken = authToken
            return this
        }

        /**
         * Each call creates a separate establisher from the current values, so later setter calls
         * do not change establishers that were already built.
         */
        fun build(): AmitySessionEstablisher {
            return AmitySessionEstablisher(appEventBus, sessionLifeCycleEventBus, userId, displayName, authToken, isLegacyVersion)
        }
    }
}
