/*
 * Renews an existing account's auth token and announces it like a login. It publishes LoggingIn,
 * runs renewToken with isLegacyVersion false, then reads the current account straight from the
 * database. It ends with LoginSuccess plus Establish, or with LoginFail. Unlike LoginUseCase, both
 * buses are required and no user-switch check runs.
 */
package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.syvavia.ekosdk.internal.data.EkoDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Single

class RenewTokenUseCase {

    fun execute(
        appEventBus: AppEventBus,
        sessionLifeCycleEventBus: SessionLifeCycleEventBus,
        ekoAccount: EkoAccount,
        authToken: String?
    ): Single<EkoAccount> {
        // This is published immediately when execute is called, before the returned Single is
        // subscribed.
        appEventBus.publish(AppEvent.LoggingIn)
        return SessionRepository().renewToken(
            ekoAccount, authToken = authToken, isLegacyVersion = false
        )
            .andThen(EkoDatabase.get().accountDao().getCurrentAccountSingle())
            .doOnSuccess {
                appEventBus.publish(AppEvent.LoginSuccess)
                sessionLifeCycleEventBus.publish(SessionLifeCycle.Establish(it))
            }
            .doOnError {
                appEventBus.publish(AppEvent.LoginFail)
            }
    }
}
