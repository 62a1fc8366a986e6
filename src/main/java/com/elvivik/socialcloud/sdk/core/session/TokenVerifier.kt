/*
 * Compares the current time with the account's two stored instants, checking expiry first.
 */
package com.elvivik.socialcloud.sdk.core.session

import com.syvavia.ekosdk.internal.data.model.EkoAccount
import org.joda.time.DateTime

/**
 * Tells from an account's stored times whether its access token is still good.
 */
internal object TokenVerifier {

    enum class Result { VALID, ABOUT_TO_EXPIRE, EXPIRED }

    fun checkExpiration(account: EkoAccount): Result {
        val now = DateTime.now()
        return when {
            // !isBefore means now is at or past the instant, so a token past both is EXPIRED. A
            // null instant is skipped, so when both are null the result is VALID.
            account.expiresAt != null && !now.isBefore(account.expiresAt) -> Result.EXPIRED
            account.aboutToExpireAt != null && !now.isBefore(account.aboutToExpireAt) -> Result.ABOUT_TO_EXPIRE
            else -> Result.VALID
        }
    }
}
