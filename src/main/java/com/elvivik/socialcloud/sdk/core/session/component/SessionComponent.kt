/*
 * Base for session components: the constructor takes the current session state from the state bus,
 * then subscribes to the lifecycle and state buses on the io scheduler. Each lifecycle event goes
 * to the matching abstract hook (establish, destroy, handleTokenExpire or onSessionStateChange).
 * State changes from either bus reach onSessionStateChange and are then kept in sessionState.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionLifeCycle
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URISyntaxException

/**
 * Session component that handle session specific work on session lifecycle and state events.
 */
abstract class SessionComponent(
    val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    val sessionStateEventBus: SessionStateEventBus
) {

    /**
     * Stays NotLoggedIn until the state bus has a current event or a state change arrives.
     */
    var sessionState: SessionState = SessionState.NotLoggedIn
        private set

    /**
     * The initial state is read before the subscriptions start, so a change that arrives later
     * overwrites it and is never itself overwritten by it.
     */
    init {
        initSessionState()
        observeSessionLifeCycle()
        observeSessionState()
    }

    private fun initSessionState() = sessionStateEventBus.currentEvent?.let { sessionState = it }

    private fun observeSessionLifeCycle() {
        // distinctUntilChanged drops an event equal to the one just before it, so two Destroy
        // events in a row call destroy() once.
        sessionLifeCycleEventBus.observe()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                if (it is SessionLifeCycle.Establish) {
                    establish(it.account)
                } else if (it is SessionLifeCycle.Destroy) {
                    destroy()
                } else if (it is SessionLifeCycle.HandleTokenExpire) {
                    handleTokenExpire()
                } else if (it is SessionLifeCycle.StateChange) {
                    onSessionStateChange(it.sessionState)
                    // The hook runs before the field is updated, so inside onSessionStateChange
                    // sessionState still holds the previous state. For example, on NotLoggedIn to
                    // Established the field reads NotLoggedIn there.
                    sessionState = it.sessionState
                }
            }
            .subscribe()
    }

    private fun observeSessionState() {
        sessionStateEventBus.observe()
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                // The same hook-then-assign order applies here. A state that arrives on both buses
                // can reach the hook twice, because each stream filters repeats only against
                // itself.
                onSessionStateChange(it)
                sessionState = it
            }
            .subscribe()
    }

    /**
     * Establish SDK with account
     */
    @Throws(URISyntaxException::class)
    abstract fun establish(account: EkoAccount)

    /**
     * Destroy session
     */
    abstract fun destroy()

    /**
     * Handle token expire
     */
    abstract fun handleTokenExpire()

    /**
     * handle session state change event
     */
    abstract fun onSessionStateChange(sessionState: SessionState)

}
