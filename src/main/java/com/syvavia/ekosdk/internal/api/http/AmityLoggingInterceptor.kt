/*
 * Writes two debug lines per call under one tag. The first, logged before the call proceeds, gives
 * the method and URL; the second gives the status code, URL and elapsed whole milliseconds.
 */
package com.syvavia.ekosdk.internal.api.http

import com.elvivik.socialcloud.sdk.log.AmityLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL and the answer's status and time.
 */
internal class AmityLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // nanoTime is monotonic, so wall-clock changes do not distort the measured time.
        val start = System.nanoTime()
        AmityLog.tag(TAG).d("--> %s %s", request.method, request.url)
        val response = chain.proceed(request)
        // Integer division truncates, so 1,999,999 ns logs as 1ms. If proceed throws, the second
        // line is never written.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        AmityLog.tag(TAG).d("<-- %d %s (%dms)", response.code, request.url, tookMs)
        return response
    }

    companion object {
        private const val TAG = "AmityHttp"
    }
}
