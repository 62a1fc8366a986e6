/*
 * Builds the JSON-speaking HTTP client that each REST service inherits, and one companion Json
 * that the client's content negotiation also uses, so request bodies and direct decoding follow
 * the same rules. The helpers here set those rules and the request timeouts.
 */
package io.evbenor.core.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Gives each REST service of the SDK an HTTP client that speaks JSON, and the shared JSON setup.
 */
open class BaseApiService {
    /**
     * Each instance, including each subclass instance, builds its own client, but all of them
     * share the companion json.
     */
    internal val client: HttpClient = HttpClient {
        install(ContentNegotiation, ::contentNegotiationConfig)
        install(HttpTimeout, ::httpTimeoutConfig)
    }

    companion object {
        val json: Json = Json { applyJsonConfig(this) }
    }
}

/** Lenient JSON: unknown keys are skipped and defaults written. */
internal fun applyJsonConfig(builder: JsonBuilder) {
    builder.ignoreUnknownKeys = true
    builder.isLenient = true
    builder.encodeDefaults = true
    // With explicitNulls off, null properties are left out when encoding, and a missing nullable
    // key decodes as null.
    builder.explicitNulls = false
    // A null for a non-nullable property that has a default, or an unknown enum value, decodes to
    // that default instead of failing.
    builder.coerceInputValues = true
}

internal fun contentNegotiationConfig(config: ContentNegotiation.Config) {
    config.json(BaseApiService.json)
}

internal fun httpTimeoutConfig(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
    // A request fails if the whole exchange takes over 30 s, or if connecting alone takes over 15
    // s.
    config.requestTimeoutMillis = 30_000
    config.connectTimeoutMillis = 15_000
}

/** Every API request is JSON and carries the participant's token. */
internal fun DefaultRequest.DefaultRequestBuilder.defaultRequestConfig(apiClient: ApiClient) {
    contentType(ContentType.Application.Json)
    headers.append(HttpHeaders.Authorization, "Bearer ${apiClient.authToken}")
}
