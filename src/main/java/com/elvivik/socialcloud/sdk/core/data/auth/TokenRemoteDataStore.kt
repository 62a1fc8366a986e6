/*
 * Registers a device session for a user and returns the server's response. The request gets a
 * random request id and is sent through the api for the given endpoint. Failed calls are retried
 * with growing delays.
 */
package com.elvivik.socialcloud.sdk.core.data.auth

import co.elvivik.rxbridge.toRx2
import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceDto
import com.syvavia.ekosdk.internal.api.http.request.RegisterDeviceRequest
import com.github.davidmoten.rx2.RetryWhen

import io.reactivex.rxjava3.core.Single

import java.util.UUID
import java.util.concurrent.TimeUnit

class TokenRemoteDataStore {

    fun createToken(
        endpoint: AmityEndpoint,
        apiKey: String,
        userId: String,
        displayName: String? = null,
        secureToken: String? = null
    ): Single<RegisterDeviceDto> {
        // The request is built once, before the chain, so every retry resends the same request id.
        val requestId = UUID.randomUUID().toString()
        val registerDeviceRequest = RegisterDeviceRequest.create(
            userId,
            displayName,
            requestId,
            secureToken
        )
        val api = TokenApi.token(endpoint)
        // The call is bridged to RxJava 2 so that the RetryWhen helper can be used, then bridged
        // back to RxJava 3. With a 1 second first delay, a factor of 1.5 and a 10 second cap, the
        // three retries wait 1, 1.5 and 2.25 seconds.
        return api.registerDevice(apiKey, registerDeviceRequest).toRx2()
            .retryWhen(
                // retry with backoff unless the user is globally banned
                RetryWhen.retryIf { error ->
                    AmityError.from(error) != AmityError.USER_IS_GLOBAL_BANNED
                }
                    .maxRetries(3)
                    .exponentialBackoff(1, 10, TimeUnit.SECONDS, 1.5)
                    .build()
            )
            .toRx3()
    }

}
