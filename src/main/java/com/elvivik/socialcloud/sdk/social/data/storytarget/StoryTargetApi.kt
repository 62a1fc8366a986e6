/*
 * Declares the two Retrofit GET calls that fetch story targets, either for a chosen set of targets
 * or for the user's global feed, both answering with one StoryQueryDto.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for the owners of story rings.
 */
internal interface StoryTargetApi {

    /**
     * The targets come as targets[0][targetType]=community&targets[0][targetId]=c1 and so on.
     */
    @GET("api/v4/stories/story-targets")
    fun queryStoryTargets(
        @QueryMap(encoded = true) targets: Map<String, String>
    ): Single<StoryQueryDto>

    /**
     * With encoded = true, the bracketed option names go out as written, not percent-escaped. A
     * null limit or token leaves that parameter out of the request.
     */
    @GET("api/v4/me/global-story-targets")
    fun queryGlobalFeed(
        @Query("seenState") seenState: String,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<StoryQueryDto>
}
