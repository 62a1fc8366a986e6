/*
 * Replaces the client's time limits for every call passing through: 30 seconds to connect, and 60
 * seconds each for reads and writes. The request itself is forwarded unchanged.
 */
package com.syvavia.ekosdk.internal.api.http

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Gives each call the SDK's connect, read and write time limits.
 */
internal class AmityTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Each withXTimeout call returns a new chain carrying that limit. proceed must therefore
        // be called on the last returned chain for all three limits to apply.
        return chain
            .withConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .withReadTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .withWriteTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .proceed(chain.request())
    }

    companion object {
        private const val CONNECT_TIMEOUT_SECONDS = 30
        private const val READ_WRITE_TIMEOUT_SECONDS = 60
    }
}
