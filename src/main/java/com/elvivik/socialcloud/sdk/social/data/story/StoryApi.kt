/*
 * Declares the HTTP endpoints for creating, reading, deleting and listing stories. Every call
 * except delete returns the story query payload.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.dto.social.story.CreateStoryRequest
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for stories. Every call returns a cold Single.
 */
internal interface StoryApi {

    @POST("api/v4/stories")
    fun createStory(@Body request: CreateStoryRequest): Single<StoryQueryDto>

    @GET("api/v4/stories/{storyId}")
    fun getStory(@Path("storyId") storyId: String): Single<StoryQueryDto>

    /**
     * The permanent flag is always sent, as true or false. The answer is a deletion payload, not
     * the story.
     */
    @DELETE("api/v4/stories/{storyId}")
    fun deleteStory(
        @Path("storyId") storyId: String,
        @Query("permanent") permanent: Boolean
    ): Single<EkoDeletionDto>

    /**
     * sortBy is sent as options[sortBy] and sortOption as options[orderBy]. encoded = true keeps
     * the brackets as written, and a null value leaves its parameter out.
     */
    @GET("api/v4/stories")
    fun queryStories(
        @Query("targetType") targetType: String,
        @Query("targetId") targetId: String,
        @Query(value = "options[sortBy]", encoded = true) sortBy: String? = null,
        @Query(value = "options[orderBy]", encoded = true) sortOption: String? = null
    ): Single<StoryQueryDto>

    /**
     * The targets come as targets[0][targetType]=community&targets[0][targetId]=c1 and so on.
     */
    @GET("api/v4/stories-by-targets")
    fun queryStoriesByTargets(
        @QueryMap(encoded = true) target: Map<String, String>,
        @Query(value = "options[sortBy]", encoded = true) sortBy: String? = null,
        @Query(value = "options[orderBy]", encoded = true) sortOption: String? = null
    ): Single<StoryQueryDto>
}
