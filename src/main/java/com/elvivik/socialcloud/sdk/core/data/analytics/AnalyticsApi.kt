/*
 * Retrofit declarations for the analytics endpoints: one posts a batch of analytics events, and
 * two read the users who viewed a post or a story, one page at a time.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AnalyticsApi {

    @POST("api/v1/analytics/activities")
    @Headers("Custom-Timeout: 30")
    fun sendAnalytics(@Body request: SendAnalyticsEventsRequest): Single<JsonObject>

    /**
     * Retrofit leaves a null limit or token out of the query string, but the path id must be
     * non-null for the request to be built.
     */
    @GET("api/v1/analytics/views/posts/{postId}/users")
    fun queryPostReachUsers(
        @Path("postId") postId: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoUserListDto>


    @GET("api/v1/analytics/views/stories/{storyId}/users")
    fun queryStorySeenUsers(
        @Path("storyId") storyId: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("token") token: String? = null
    ): Single<EkoUserListDto>
}
