/*
 * Manages the login session of one account. Login activates the stored account and verifies its
 * access token with the server. Device registration for new tokens runs only when that check fails
 * for a reason other than a global ban. Afterwards a changed display name may be pushed.
 * renewToken stores the new tokens and expiry times, computes an earlier about-to-expire moment,
 * then persists the users and files the server returned. Each method creates its own
 * SessionLocalDataStore and SessionRemoteDataStore, so session state lives in those stores, not in
 * this class.
 */
package com.elvivik.socialcloud.sdk.core.data.session

import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.data.notification.device.DeviceNotificationRepository
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserRepository
import com.elvivik.socialcloud.sdk.core.exception.EntityNotFoundException
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.github.davidmoten.rx2.RetryWhen
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class SessionRepository: EkoObjectRepository() {

    /**
     * Fraction of the usable token lifetime after which renewToken marks the token as about to
     * expire.
     */
    val ABOUT_TO_EXPIRE_TRESHOLD = 0.8

    fun getActiveUserId(): String? {
        return SessionLocalDataStore().getActiveUserId()
    }

    fun login(userId: String, displayName: String?, authToken: String?, isLegacyVersion: Boolean): Completable {
        // Activation comes first so the token check and renewal work on the account the local
        // store now treats as active.
        return activateAccount(userId).flatMapCompletable {
            renewTokenIfNeed(it, displayName, authToken, isLegacyVersion)
        }.doOnComplete {
            // Runs only after the token step completes. updateDisplayNameIfNeeded subscribes on
            // its own, so login does not wait for the name update.
            updateDisplayNameIfNeeded(userId, displayName)
        }
    }



    fun logout(): Completable {
        // Only unregisters device notifications; local account data stays until clearData is
        // called.
        return DeviceNotificationRepository().unregisterAll()
    }

    fun clearData(): Completable {
        return Completable.fromAction {
            val sessionLocalDataStore =
                SessionLocalDataStore()
            // Logs out whichever user the store reports as active when this action runs, not when
            // clearData was called.
            sessionLocalDataStore.logoutAccount(
                sessionLocalDataStore.getActiveUserId()
            )
        }.subscribeOn(Schedulers.io())
    }

    fun getCurrentAccount(): Single<EkoAccount> {
        return Single.create<EkoAccount> { emitter ->
            val account = SessionLocalDataStore().getCurrentAccount()

            if (account != null) {
                emitter.onSuccess(account)
            } else {
                // A missing local account surfaces as an error, never as a null value.
                emitter.onError(EntityNotFoundException)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun renewToken(
        account: EkoAccount,
        displayName: String? = null,
        authToken: String?,
        isLegacyVersion: Boolean
    ): Completable {
        return SessionLocalDataStore().getApiKey()
            .flatMapCompletable { apiKey ->
                SessionRemoteDataStore().registerDevice(
                    apiKey = apiKey.apiKey,
                    userId = account.userId,
                    displayName = displayName,
                    deviceId = account.deviceId,
                    authToken = authToken,
                    isLegacyVersion = isLegacyVersion
                )
                    .toRx2()
                    .retryWhen(
                        RetryWhen.retryIf {
                            // Retries registration up to 3 times with exponential backoff: 1
                            // second first, growing by 1.5 (1, 1.5, 2.25 s), capped at 10 seconds.
                            // A global ban fails at once without retrying.
                            AmityError.from(it) != AmityError.USER_IS_GLOBAL_BANNED
                        }.maxRetries(3).exponentialBackoff(
                            1,
                            10,
                            TimeUnit.SECONDS,
                            1.5
                        )
                            .build()
                    )
                    .toRx3()
                    .flatMapCompletable { registerDto ->
                        if (isLegacyVersion) {
                            // Legacy mode ignores server times and gives the token a one-year
                            // lifetime starting now.
                            account.issuedAt =  org.joda.time.DateTime.now()
                            val expiredAt = org.joda.time.DateTime.now().plus(org.joda.time.Duration.standardDays(365))
                            account.expiresAt = expiredAt
                        } else {
                            account.issuedAt = registerDto.issuedAt
                            account.expiresAt = registerDto.expiresAt
                        }

                        account.refreshToken = registerDto.refreshToken
                        account.accessToken = registerDto.accessToken

                        // Lifetime minus CoreClient.millisTimeDiff, scaled by 0.8. Example: issued
                        // at 0, expires at 1,000,000 ms, time diff 0 gives 800,000 ms, so
                        // aboutToExpireAt is 800 seconds after issue. For legacy it is about 292
                        // days.
                        val aboutToExpireDurationMillis = (account.expiresAt.millis  - account.issuedAt.millis - CoreClient.millisTimeDiff) * ABOUT_TO_EXPIRE_TRESHOLD

                        account.aboutToExpireAt = account.issuedAt.plus(aboutToExpireDurationMillis.toLong())
                        AmityLog.e("SSM3","token renewed: account updated : \n       expiresAt = ${account.expiresAt} " +
                                "\naboutToExpireAt = ${account.aboutToExpireAt}\n" +
                                "       issuedAt = ${account.issuedAt}\n" +
                                "duration: = ${aboutToExpireDurationMillis/1000} sec ")
                        // Wraps the returned users and files in a list DTO. Null lists become
                        // empty so the persister never receives null.
                        val dto = EkoUserListDto()
                        dto.users = registerDto.users ?: emptyList()
                        dto.files = registerDto.files ?: emptyList()
                        // andThen saves the updated account before the users are persisted. A
                        // failure in the save skips persisting.
                        SessionLocalDataStore().updateAccount(
                            account
                        )
                            .andThen(
                                UserQueryPersister().persist(
                                    dto
                                )
                            )
                    }
                    .doOnError {
                        // Any failure, including registration after all retries, logs the account
                        // out locally. An account without fresh tokens is then not left active.
                        SessionLocalDataStore().logoutAccount(
                            account.userId
                        )
                    }
            }
    }

    private fun activateAccount(userId: String): Single<EkoAccount> {
        return Single.fromCallable {
            SessionLocalDataStore().activateAccount(userId)
        }
            .subscribeOn(Schedulers.io())
    }

    private fun renewTokenIfNeed(
        account: EkoAccount,
        displayName: String?,
        authToken: String?,
        isLegacyVersion: Boolean
    ): Completable {
        return verifyCurrentAccessToken(account)
            .onErrorResumeNext {
                // Any verification failure other than a global ban falls back to renewing the token
                when (AmityError.from(it)) {
                    // A banned user gets the error back without any registration attempt. Every
                    // other verification error leads to renewToken.
                    AmityError.USER_IS_GLOBAL_BANNED -> Completable.error(it)
                    else -> renewToken(account, displayName, authToken, isLegacyVersion)
                }
            }
    }

    private fun verifyCurrentAccessToken(account: EkoAccount): Completable {
        return SessionLocalDataStore().getApiKey()
            .flatMapCompletable { apiKey ->
                if (account.accessToken == null) {
                    Completable.error(
                        AmityException.create(
                            "accessToken not found",
                            null,
                            AmityError.UNAUTHORIZED_ERROR
                        )
                    )
                } else {
                    SessionRemoteDataStore().verifyAccessToken(
                        apiKey = apiKey.apiKey
                    )
                }
            }
    }

    /**
     * Fire-and-forget: nothing is returned to login, and a null displayName means no lookup at
     * all.
     */
    private fun updateDisplayNameIfNeeded(userId: String, displayName: String?) {
        if (displayName != null) {
            // Takes only the first user value observed and sends an update only when the stored
            // display name differs from the requested one.
            UserRepository().observe(userId)
                .firstOrError()
                .flatMapCompletable { user ->
                    if (user.displayName == displayName)
                        Completable.complete()
                    else {
                        UserRepository().updateUser(
                            userId = userId,
                            userUpdateOption = UserUpdateOption(
                                displayName = displayName
                            )
                        ).ignoreElement()
                    }
                }
                .subscribeOn(Schedulers.io())
                .doOnError { }
                .subscribe()
        }
    }
}
