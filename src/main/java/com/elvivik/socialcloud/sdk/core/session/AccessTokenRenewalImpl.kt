/*
 * Every answer first claims the single use through takeAnswer. A renewal then loads the current
 * account and renews its token on the IO scheduler, reporting through the success or failure
 * callback, while unableToRetrieveAuthToken calls its callback at once. invalidate disposes a
 * running renewal and silences every callback.
 */
package com.elvivik.socialcloud.sdk.core.session

import com.elvivik.socialcloud.sdk.core.domain.session.GetCurrentAccountUseCase
import com.elvivik.socialcloud.sdk.core.domain.session.RenewTokenUseCase
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One renewal attempt. Only the first answer counts; after invalidate() every answer is ignored.
 */
internal class AccessTokenRenewalImpl(
    private val appEventBus: AppEventBus,
    private val sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    private val onRenewTokenSuccess: () -> Unit,
    private val onRenewTokenFailed: (Throwable) -> Unit,
    private val onUnableToRetrieveAuthToken: () -> Unit
) : AccessTokenRenewal {

    private var isUsed = false
    private var isInvalidated = false
    private var disposable: Disposable? = null

    /**
     * renew passes null where renewWithAuthToken passes the app's token; otherwise both take the
     * same path.
     */
    override fun renew() = startRenewal(null)

    override fun renewWithAuthToken(authToken: String) = startRenewal(authToken)

    private fun startRenewal(authToken: String?) {
        if (!takeAnswer()) return
        // Both callbacks re-check isInvalidated because a result may already be on its way when
        // invalidate disposes the subscription.
        disposable = GetCurrentAccountUseCase().execute()
            .flatMap { account ->
                RenewTokenUseCase().execute(appEventBus, sessionLifeCycleEventBus, account, authToken)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ if (!isInvalidated) onRenewTokenSuccess() },
                { if (!isInvalidated) onRenewTokenFailed(it) })
    }

    override fun unableToRetrieveAuthToken() {
        if (!takeAnswer()) return
        onUnableToRetrieveAuthToken()
    }

    /**
     * Synchronized so two answers arriving on different threads cannot both pass. For example,
     * renew() followed by unableToRetrieveAuthToken() runs only the renewal.
     */
    @Synchronized
    private fun takeAnswer(): Boolean {
        if (isUsed || isInvalidated) return false
        isUsed = true
        return true
    }

    fun invalidate() {
        isInvalidated = true
        disposable?.dispose()
    }
}
