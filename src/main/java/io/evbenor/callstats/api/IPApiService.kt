/*
 * Looks up IP details by trying a GET on the primary location endpoint, then a POST on the legacy
 * one, returning the first 200 response that decodes and a default IPDetails otherwise.
 */
package io.evbenor.callstats.api

import io.evbenor.callstats.IPDetails
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.decodeFromString

class IPApiService : BaseApiService() {
  suspend fun getIpDetails(): IPDetails {
    val response = client.get(LOCATION_ENDPOINT)
    if (response.status == HttpStatusCode.OK) {
      try {
        // Decoding failures are swallowed so the legacy endpoint still gets a try.
        return json.decodeFromString(response.bodyAsText())
      } catch (e: Exception) {}
    }
    // Fall back to the legacy endpoint
    val legacyResponse = client.post(LOCATION_LEGACY_ENDPOINT)
    if (legacyResponse.status == HttpStatusCode.OK) {
      try {
        return json.decodeFromString(legacyResponse.bodyAsText())
      } catch (e: Exception) {}
    }
    return IPDetails()
  }
  companion object {
    private const val LOCATION_ENDPOINT = "https://location.vendor.example"
    private const val LOCATION_LEGACY_ENDPOINT = "https://location-legacy.vendor.example/?token=YOUR_LOCATION_TOKEN"
  }
}
