/*
 * Logs a user in and reports progress on optional event buses. It checks for a switch of user and
 * publishes LoggingIn, then runs login followed by a current-account read. On success it publishes
 * LoginSuccess and Establish, and on error it publishes LoginFail.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class LoginUseCase {

    fun execute(
        appEventBus: AppEventBus?,
        sessionLifeCycleEventBus: SessionLifeCycleEventBus?,
        userId: String,
        displayName: String?,
        authToken: String?,
        isLegacyVersion: Boolean,
    ): Single<EkoAccount> {
        // These two steps run as soon as execute is called, not when the returned Single is
        // subscribed.
        verifyUserId(appEventBus, userId)
        appEventBus?.publish(AppEvent.LoggingIn)

        return SessionRepository().login(userId, displayName, authToken, isLegacyVersion)
            .andThen(SessionRepository().getCurrentAccount())
            .doOnSuccess {
                appEventBus?.publish(AppEvent.LoginSuccess)
                sessionLifeCycleEventBus?.publish(SessionLifeCycle.Establish(it))
            }
            .doOnError {
                appEventBus?.publish(AppEvent.LoginFail)
            }
    }

    private fun verifyUserId(appEventBus: AppEventBus?, newUserId: String) {
        val currentUserId = ActiveUserIdGetUseCase().execute()
        // An empty current id means no active user, and an unchanged id is a re-login, so neither
        // case publishes ManualLogout.
        if (currentUserId.isNotEmpty() && newUserId != currentUserId) {
            appEventBus?.publish(AppEvent.ManualLogout)
        }
    }
}
