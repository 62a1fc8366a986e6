/*
 * Creates OkHttp client builders that all share one connection pool and one dispatcher held in the
 * companion, so every client made from newBuilder reuses the same sockets and the same
 * request-thread limits. Each builder uses HTTP/1.1 only, adds logging and authentication as
 * network interceptors and the timeout interceptor as an application interceptor. It then attaches
 * a certificate pinner only when certificatePinner returns one. The pinner depends on the HTTP URL
 * that is current when newBuilder runs, so the endpoint must be set before the builder is created.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.api.core.endpoint.AmityEndpoint
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import com.syvavia.ekosdk.internal.api.http.AmityAuthenticationInterceptor
import com.syvavia.ekosdk.internal.api.http.AmityLoggingInterceptor
import com.syvavia.ekosdk.internal.api.http.AmityTimeoutInterceptor
import java.net.URI
import okhttp3.CertificatePinner
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Protocol

/**
 * A Network Client for HTTP requests
 *
 */
class AmityOkHttp {

    companion object {

        /**
         * Created once when the companion loads and shared by every builder, so clients built
         * later do not open separate pools.
         */
        private val OK_CONNECTION_POOL = ConnectionPool()
        private val OK_DISPATCHER = Dispatcher()

        /**
         * Returns a builder rather than a client so callers can add settings before build();
         * logging is added before authentication, so it runs first on the way out and last on the
         * way back for each network exchange.
         */
        internal fun newBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
                .connectionPool(OK_CONNECTION_POOL)
                .dispatcher(OK_DISPATCHER)
                .protocols(listOf(Protocol.HTTP_1_1))
                .addNetworkInterceptor(AmityLoggingInterceptor())
                .addNetworkInterceptor(AmityAuthenticationInterceptor())
                .addInterceptor(AmityTimeoutInterceptor()).apply {
                    // When the result is null the builder keeps OkHttp's default of no pinning.
                    certificatePinner()?.let(::certificatePinner)
                }

        // Pins only the known endpoints; any other endpoint gets no pinner
        internal fun certificatePinner(): CertificatePinner? {
            // Read on each call, so pinning follows whatever URL is current at that moment.
            val endpoint = EkoEndpoint.getHttpUrl()
            return when (endpoint) {
                // The match is exact string equality on the whole URL, so a URL that differs only
                // by a trailing slash falls through to null.
                AmityEndpoint.SG.httpEndpoint, AmityEndpoint.EU.httpEndpoint, AmityEndpoint.US.httpEndpoint, "https://custom-api.example" -> {
                    val host = URI(endpoint).host
                    // OkHttp accepts a connection when at least one of these seven pins matches a
                    // certificate in the server's chain.
                    CertificatePinner.Builder()
                            .add(host, "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=")
                            .add(host, "sha256/f0KW/FtqTjs108NpYj42SrGvOB2PpxIVM8nWxjPqJGE=")
                            .add(host, "sha256/XqvDJlas/GRcYbcWE8S/IceH9cq77kg0jVhZeAPXq8k=")
                            .add(host, "sha256/9+ze1cZgR9KO1kZrVDxA4HQ6voHRCSVNz4RdTCx4U8U=")
                            .add(host, "sha256/KwccWaCgrnaw6tsrrSO61FgLacNgG2MMLq8GE6+oP5I=")
                            .add(host, "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                            .add(host, "sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=")
                            .build()
                }
                else -> null
            }
        }
    }

}
