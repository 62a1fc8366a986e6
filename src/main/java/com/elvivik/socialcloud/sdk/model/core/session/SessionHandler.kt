/*
 * Implemented by the app. The SDK calls sessionWillRenewAccessToken and passes an
 * AccessTokenRenewal for that renewal.
 */
package com.elvivik.socialcloud.sdk.model.core.session

import com.elvivik.socialcloud.sdk.core.session.AccessTokenRenewal

/**
 * The app's part of the session: it is asked to renew the access token when that is due.
 */
interface SessionHandler {

    fun sessionWillRenewAccessToken(renewal: AccessTokenRenewal)
}
