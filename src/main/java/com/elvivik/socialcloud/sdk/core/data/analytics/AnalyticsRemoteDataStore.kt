/*
 * Sends analytics events and fetches pages of viewers through the analytics Retrofit API. Each
 * method obtains the API instance from AmityHttpClient as a Single and chains its request onto it
 * with flatMap.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

internal class AnalyticsRemoteDataStore {

    fun sendAnalyticsEvents(request: SendAnalyticsEventsRequest): Single<JsonObject> {
        return AmityHttpClient.get(AnalyticsApi::class)
            .flatMap {
                it.sendAnalytics(request)
            }
    }

    fun getReachUsers(viewableItemType: AmityViewedType, viewableItemId: String, limit: Int?, token: String?): Single<EkoUserListDto> {
        return AmityHttpClient.get(AnalyticsApi::class)
            .flatMap { analyticsApi ->
                if (viewableItemType == AmityViewedType.POST) {
                    analyticsApi.queryPostReachUsers(viewableItemId, limit, token)
                }else{
                    analyticsApi.queryStorySeenUsers(viewableItemId, limit, token)
                }
            }
    }
}
