/*
 * Starts an access-token renewal when the app bus reports that the token is expiring or has
 * expired, and hands the renewal to sessionHandler. Only one renewal is held at a time. Its
 * callbacks decide how it ends. On success it publishes TokenRenewSuccess. A ban or unauthorized
 * error publishes TerminationCodeReceive. Any other failure records the time it failed. Each
 * outcome clears the held renewal so that a later token event can start a new one. A lifecycle
 * token-expire event also clears it.
 */
package com.elvivik.socialcloud.sdk.core.session.component

import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal
import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewalImpl
import com.elvivik.socialcloud.sdk.core.session.eventbus.AppEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.AppEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.session.SessionHandler
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Token renewal session component is responsible for listening to 'token about to expire' and 'token expire'
 * events to determine whether it's time to renew-access-token.
 */
internal class TokenRenewalSessionComponent(
    private val appEventBus: AppEventBus,
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    /**
     * The renewal is created and held even when this is null. In that case no one is given it.
     */
    var sessionHandler: SessionHandler? = null

    private var currentRenewal: AccessTokenRenewalImpl? = null
    /**
     * Set 999 days in the past so that, at start and after each finish, no recent failure is on
     * record.
     */
    private var lastFailedDateTime = DateTime.now().minus(Duration.standardDays(999))

    init {
        observeTokenEvent()
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // no-op
    }

    override fun establish(account: EkoAccount) {
        // no-op
    }

    override fun destroy() {
        // no-op
    }

    /**
     * Invalidates and drops any renewal in progress and clears the failure time.
     */
    override fun handleTokenExpire() = finishCurrentRenewal()

    /**
     * Both kinds of token event go down the same path. Events that arrive while a renewal is held
     * are ignored by initiateRenewalIfNeeded.
     */
    private fun observeTokenEvent() = appEventBus.observe()
        .filter { (it is AppEvent.TokenExpire || it is AppEvent.TokenAboutToExpire) }
        .doOnNext { initiateRenewalIfNeeded() }
        .subscribe()

    private fun initiateRenewalIfNeeded() {
        if (!canInitiateRenewal()) return

        val renewal = AccessTokenRenewalImpl(
            appEventBus,
            sessionLifeCycleEventBus,
            {
                appEventBus.publish(AppEvent.TokenRenewSuccess)
                finishCurrentRenewal()
            },
            {
                val amityException = AmityException.fromThrowable(it)
                // These two codes end the renewal without recording a failure time. Any other
                // error code counts as an ordinary failure.
                if (amityException.code == AmityError.USER_IS_GLOBAL_BANNED.code ||
                    amityException.code == AmityError.UNAUTHORIZED_ERROR.code
                ) {
                    appEventBus.publish(AppEvent.TerminationCodeReceive(amityException))
                    finishCurrentRenewal()
                } else {
                    // The third callback below takes no argument and is treated as a failure in
                    // the same way.
                    unableToRenewWithCurrentRenewal()
                }
            },
            { unableToRenewWithCurrentRenewal() }
        )

        // The renewal is stored before the handler is called, so a token event raised meanwhile
        // finds a renewal in progress and is ignored.
        initiateRenewal(renewal)
        sessionHandler?.sessionWillRenewAccessToken(renewal)
    }

    private fun initiateRenewal(renewal: AccessTokenRenewalImpl) {
        currentRenewal = renewal
    }

    private fun canInitiateRenewal(): Boolean {
        // Renewals never overlap. A second token event while one is held does nothing.
        if (currentRenewal != null) return false

        val lastFailedAllowance = Duration.standardMinutes(10)
        return when (currentRenewal) {
            null -> true
            else -> !DateTime.now().isAfter(lastFailedDateTime.plus(lastFailedAllowance))
        }
    }

    /**
     * A failure invalidates the held renewal and stamps the current time as the last failure.
     */
    private fun unableToRenewWithCurrentRenewal() {
        currentRenewal?.invalidate()
        currentRenewal = null
        lastFailedDateTime = DateTime.now()
    }

    /**
     * Unlike a failure, finishing puts the failure time back 999 days.
     */
    private fun finishCurrentRenewal() {
        currentRenewal?.invalidate()
        currentRenewal = null
        lastFailedDateTime = DateTime.now().minus(Duration.standardDays(999))
    }
}
