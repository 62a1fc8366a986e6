/*
 * Adds a bearer Authorization header, built from the access token stored for the current account,
 * to outgoing calls. Calls that already carry that header are left unchanged, and so are calls
 * made when no token can be read.
 */
package com.syvavia.ekosdk.internal.api.http

import com.syvavia.ekosdk.internal.data.EkoDatabase
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the signed-in account's access token, unless it carries one already.
 */
internal class AmityAuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A header set by the caller takes priority, and the database is not read for such calls.
        if (request.header(AUTHORIZATION) != null) {
            return chain.proceed(request)
        }
        // Any RuntimeException from the database lookup counts as having no token, so the call
        // still goes out unsigned instead of throwing here.
        val accessToken = try {
            EkoDatabase.get()?.accountDao()?.currentAccountNow?.accessToken
        } catch (e: RuntimeException) {
            null
        }
        // A null or empty token sends the request unchanged. Otherwise a token "abc" becomes the
        // header "Authorization: Bearer abc".
        return if (accessToken.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $accessToken").build())
        }
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"
    }
}
