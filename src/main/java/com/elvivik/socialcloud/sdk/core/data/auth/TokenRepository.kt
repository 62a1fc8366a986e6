/*
 * Creates a user token by calling TokenRemoteDataStore and wrapping the returned accessToken in an
 * AmityUserToken, with a null accessToken mapped to an empty string.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken

import io.reactivex.rxjava3.core.Single

class TokenRepository {

    private fun refreshToken() {

    }

    private fun revokeToken() {

    }

    fun createToken(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String? = null,
        secureToken: String? = null,
    ): Single<AmityUserToken> {
        // Each call uses a new TokenRemoteDataStore, so the retries and errors come from that
        // store and pass through this mapping unchanged.
        return TokenRemoteDataStore()
            .createToken(endpoint, apiKey, userId, displayName, secureToken)
            .map { AmityUserToken(it.accessToken ?: "") }
    }

}
