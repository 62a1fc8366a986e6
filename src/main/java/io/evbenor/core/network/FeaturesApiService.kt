/*
 * Fetches a fixed JSON document by GET through the client inherited from BaseApiService and
 * decodes it into FeaturesData; exceptions are not caught here.
 */
package io.evbenor.core.network

import io.evbenor.core.network.models.FeaturesData
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url

@Deprecated("Result not used")
internal class FeaturesApiService : BaseApiService() {
    suspend fun getFeatures(): FeaturesData? {
        val url = "https://cdn.vendor.example/features.json"
        return client.prepareGet {
            url(url)
        }.execute().body<FeaturesData>()
    }
}
