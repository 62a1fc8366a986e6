package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.domain.session.ClearDatabaseUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * This component will be responsible for clearing the local database
 * during destroy and handle token expire session lifecycle.
 */
internal class DatabaseSessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    override fun establish(account: EkoAccount) {
        // no-op
    }

    override fun destroy() {
        // The clear runs on the io scheduler and is awaited, so a login that follows (a new user
        // after logout) stores its account only after the old one is gone.
        ClearDatabaseUseCase().execute().subscribeOn(Schedulers.io()).blockingAwait()
    }

    override fun handleTokenExpire() {
        // An expired token gets the same clear as destroy, so local data does not outlive a
        // session whose token can no longer be renewed.
        ClearDatabaseUseCase().execute().subscribeOn(Schedulers.io()).subscribe()
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // no-op
    }

}
