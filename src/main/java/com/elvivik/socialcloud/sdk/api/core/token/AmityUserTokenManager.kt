package com.elvivik.socialcloud.sdk.api.core.token

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.core.domain.token.CreateAmityTokenUseCase
import com.elvivik.socialcloud.sdk.model.core.session.AmityUserToken

import io.reactivex.Single

/** @suppress exclude this class from the API */
class AmityUserTokenManager(
    private val apiKey: String,
    private val endpoint: AmityEndpoint,
){

    /** @suppress exclude this method from the API */
    fun createUserToken(userId: String, displayName: String? = null, secureToken: String? = null): Single<AmityUserToken> {
        // The use case returns a non-RxJava2 stream that toRx2 converts, so callers get an RxJava
        // 2 Single while the rest of this SDK exposes RxJava 3 types. A fresh use case is built on
        // each call, with no cached state.
        return CreateAmityTokenUseCase()
            .execute(endpoint, apiKey, userId, displayName, secureToken)
            .toRx2()
    }

    /** @suppress exclude this method from the API */
    private fun refreshToken(){
    }

    /** @suppress exclude this method from the API */
    private fun revokeToken(){
    }


}
