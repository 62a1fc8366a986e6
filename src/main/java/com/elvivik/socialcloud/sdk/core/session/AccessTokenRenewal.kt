/*
 * The three methods are alternative answers to one expiry. AccessTokenRenewalImpl acts on
 * whichever is called first and ignores any later call.
 */
package com.elvivik.socialcloud.sdk.core.session

/**
 * Handed to the app's SessionHandler when the access token is about to expire or has expired.
 * The app answers once: renew with the stored credentials, renew with a fresh auth token, or say
 * that no auth token could be obtained.
 */
interface AccessTokenRenewal {

    fun renew()

    fun renewWithAuthToken(authToken: String)

    fun unableToRetrieveAuthToken()
}
