/*
 * Passes every call on unchanged, but inspects failed answers. It reads the numeric "code" field
 * from the JSON body and publishes a session state on the shared event bus: Terminated for a
 * global ban, and TokenExpired for an unauthorized code or an HTTP 401. The response is always
 * handed back to the caller.
 */
package com.syvavia.ekosdk.internal.api.http

import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches authenticated answers for errors that end the session: an expired access token moves
 * the session to TokenExpired, a global ban terminates it.
 */
internal class AmityErrorInterceptor(private val sessionStateEventBus: SessionStateEventBus) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Successful (2xx) answers return at once, without reading the body.
        if (response.isSuccessful) return response
        val code = try {
            // peekBody copies at most 64 KiB and leaves the real body unread for the caller.
            // Malformed JSON, a non-object root, a missing or non-primitive "code", or a
            // non-numeric code each end up as null.
            val body = response.peekBody(MAX_PEEK_BYTES).string()
            JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
                ?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt
        } catch (e: RuntimeException) {
            null
        }
        when {
            // The ban check comes first, so a 401 answer whose body carries the ban code
            // terminates the session instead of only expiring the token.
            code == AmityError.USER_IS_GLOBAL_BANNED.code -> sessionStateEventBus.publish(
                SessionState.Terminated(AmityException.create("User is globally banned", null, AmityError.USER_IS_GLOBAL_BANNED))
            )
            // The HTTP status alone is enough here, so a 401 with an unreadable or missing body
            // code still publishes TokenExpired.
            code == AmityError.UNAUTHORIZED_ERROR.code || response.code == 401 ->
                sessionStateEventBus.publish(SessionState.TokenExpired)
        }
        return response
    }

    companion object {
        /**
         * 64 × 1024 = 65,536 bytes is the most the body peek copies.
         */
        private const val MAX_PEEK_BYTES = 64L * 1024
    }
}
