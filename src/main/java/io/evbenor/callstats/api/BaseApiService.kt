/*
 * Gives subclasses a Ktor OkHttp client with a 15-second request timeout, plus one JSON
 * configuration shared by all services.
 */
package io.evbenor.callstats.api

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import kotlinx.serialization.json.Json

private const val BASE_URL = "https://api.staging.vendor.example/"

/**
 * Gives each call-stats service one HTTP client and the shared lenient JSON setup.
 */
open class BaseApiService {
    protected val client: HttpClient = HttpClient(OkHttp) {
        install(HttpTimeout) { requestTimeoutMillis = 15_000 }
        // Error statuses come back as responses instead of exceptions, so callers check the status
        // themselves.
        expectSuccess = false
    }

    companion object {
        val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
            explicitNulls = false
        }
    }
}
