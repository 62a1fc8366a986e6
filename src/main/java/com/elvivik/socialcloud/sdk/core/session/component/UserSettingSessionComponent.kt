package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.data.settings.network.NetworkSettingsRepository
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * This component fetches the chat settings when the session is established.
 * No logic is needed for the destroy, token expire and session state change
 * events, so these methods are implemented as no-op.
 */
internal class UserSettingSessionComponent(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * Settings are fetched on each establish, with no retry.
     */
    override fun establish(account: EkoAccount) {
        fetchChatSettings()
    }

    override fun destroy() {
        // no-op
    }

    override fun handleTokenExpire() {
        // no-op
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // no-op
    }

    /**
     * The empty doOnError does not handle the error; subscribe() has no error consumer, so a
     * failed fetch is not caught here.
     */
    private fun fetchChatSettings() = NetworkSettingsRepository()
        .getChatSettings()
        .subscribeOn(Schedulers.io())
        .doOnError { }
        .subscribe()

}
