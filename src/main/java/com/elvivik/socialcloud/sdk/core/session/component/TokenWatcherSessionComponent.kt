/*
 * Watches the access token's expiry while a session is established. establish() replaces all
 * subscriptions with three triggers that each run checkAccessTokenExpiration: the state becoming
 * Established, the app coming to the foreground, and a one-minute interval. Each check reads the
 * current account and publishes TokenAboutToExpire or TokenExpire on the app bus, which the
 * renewal component listens to. destroy and handleTokenExpire dispose all three triggers.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import android.util.Log
import com.elvivik.socialcloud.sdk.core.domain.session.GetCurrentAccountUseCase
import com.elvivik.socialcloud.sdk.core.session.TokenVerifier
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Token watcher that monitors access-token expiration with app lifecycle and token lifetime.
 */
internal class TokenWatcherSessionComponent(
    private val appEventBus: AppEventBus,
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * Holds the three trigger subscriptions so that one dispose stops them all.
     */
    var compositeDisposable = CompositeDisposable()

    override fun establish(account: EkoAccount) {
        // Disposes the triggers from any earlier establish first, so a repeated establish does not
        // double the checks.
        disposeSubscription()
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // needed before subscribing again.
        compositeDisposable = CompositeDisposable()

        observeSessionState()
        observeAppEvent()

        startTokenWatcherInterval()
    }

    override fun destroy() = disposeSubscription()

    override fun handleTokenExpire() = disposeSubscription()

    /**
     * The check runs on the io scheduler. A result other than ABOUT_TO_EXPIRE or EXPIRED publishes
     * nothing.
     */
    private fun checkAccessTokenExpiration() {
        GetCurrentAccountUseCase().execute().doOnSuccess {
            val result = TokenVerifier.checkExpiration(it)
            Log.e("SSM3", "token verification result: " + result)
            if (result == TokenVerifier.Result.ABOUT_TO_EXPIRE) {
                appEventBus.publish(AppEvent.TokenAboutToExpire)
            } else if (result == TokenVerifier.Result.EXPIRED) {
                appEventBus.publish(AppEvent.TokenExpire)
            }
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    private fun observeSessionState() {
        sessionStateEventBus.observe()
            .doOnNext {
                if (it == SessionState.Established) {
                    checkAccessTokenExpiration()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
            .let { compositeDisposable.add(it) }
    }

    private fun observeAppEvent() {
        appEventBus.observe()
            .filter { it is AppEvent.AppForeground }
            .doOnNext { checkAccessTokenExpiration() }
            .subscribeOn(Schedulers.io())
            .subscribe()
            .let { compositeDisposable.add(it) }
    }

    /**
     * The first tick comes one minute after establish and then repeats every minute on the io
     * scheduler. An earlier check comes only from the state or foreground triggers.
     */
    private fun startTokenWatcherInterval() {
        Flowable.interval(1, TimeUnit.MINUTES, Schedulers.io())
            .doOnNext { checkAccessTokenExpiration() }
            .subscribe()
            .let { compositeDisposable.add(it) }
    }

    /**
     * dispose() alone cancels every subscription. After it, this container cannot take new ones
     * until establish replaces it.
     */
    private fun disposeSubscription() {
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    override fun onSessionStateChange(sessionState: SessionState) {

    }
}
