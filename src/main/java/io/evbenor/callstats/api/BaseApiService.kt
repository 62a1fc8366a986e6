package io.evbenor.callstats.api

/**
 * Host shared by the services that extend BaseApiService.
 */
private const val BASE_URL = "https://api.staging.vendor.example/"
