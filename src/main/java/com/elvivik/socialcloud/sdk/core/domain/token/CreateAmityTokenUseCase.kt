/*
 * Passes all five arguments unchanged to a new TokenRepository and returns its Single as is, so
 * threading and errors come from the repository. displayName and secureToken may be null.
 */
package com.elvivik.socialcloud.sdk.core.domain.token

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.data.auth.TokenRepository
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken
import io.reactivex.rxjava3.core.Single

/**
 * Asks the server of [AmityEndpoint] for an access token of a user, outside any session.
 */
class CreateAmityTokenUseCase {

    fun execute(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String?,
        secureToken: String?
    ): Single<AmityUserToken> = TokenRepository().createToken(endpoint, apiKey, userId, displayName, secureToken)
}
