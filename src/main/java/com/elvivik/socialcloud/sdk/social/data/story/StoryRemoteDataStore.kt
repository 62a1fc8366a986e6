/*
 * Wraps the story endpoints of StoryApi in RxJava Singles, so no request is sent until the Single
 * is subscribed. Each method gets the API client through AmityHttpClient.get and flatMaps into the
 * matching call. The create methods first build a request object inside fromCallable, and the
 * query methods fix the sort field to createdAt. The class holds no state of its own.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.dto.social.story.CreateImageStoryRequest
import com.elvivik.socialcloud.sdk.dto.social.story.CreateVideoStoryRequest
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

class StoryRemoteDataStore {

    /**
     * Builds the image request lazily and sends it through createStory; targetType is sent as its
     * apiKey and imageDisplayMode is passed unchanged.
     */
    fun createImageStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        fileId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode
    ): Single<StoryQueryDto> = Single.fromCallable {
        CreateImageStoryRequest(
            referenceId = referenceId,
            targetType = targetType.apiKey,
            targetId = targetId,
            fileId = fileId,
            storyItems = storyItems,
            metadata = metadata,
            imageDisplayMode = imageDisplayMode
        )
    }
        .flatMap { AmityHttpClient.get(StoryApi::class).flatMap { client -> client.createStory(it) } }

    /**
     * Follows the same path as createImageStory, but the video request has no display mode; both
     * use the one createStory endpoint.
     */
    fun createVideoStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        fileId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?
    ): Single<StoryQueryDto> = Single.fromCallable {
        CreateVideoStoryRequest(
            referenceId = referenceId,
            targetType = targetType.apiKey,
            targetId = targetId,
            fileId = fileId,
            storyItems = storyItems,
            metadata = metadata,
        )
    }.flatMap { AmityHttpClient.get(StoryApi::class).flatMap { api -> api.createStory(it) } }

    /**
     * orderBy is forwarded unchanged as sortOption, whereas getStoriesByTargets maps its enum to
     * asc or desc.
     */
    fun getStories(
        targetType: AmityStory.TargetType,
        targetId: String,
        orderBy: String
    ): Single<StoryQueryDto> = AmityHttpClient.get(StoryApi::class).flatMap { api ->
        return@flatMap api.queryStories(
            targetType = targetType.apiKey,
            targetId = targetId,
            sortBy = "createdAt",
            sortOption = orderBy
        )
    }

    /**
     * FIRST_CREATED sorts ascending and every other option sorts descending; an empty targets list
     * produces an empty query map.
     */
    fun getStoriesByTargets(
        targets: List<Pair<AmityStory.TargetType, String>>,
        orderBy: AmityStorySortOption
    ): Single<StoryQueryDto> =
        Single.fromCallable {
            // Flattens the targets into indexed query keys, e.g. "targets[0][targetId]"
            targets.flatMap { pair ->
                val index = targets.indexOf(pair)
                // Each pair yields two keys, so [(t, "a"), (u, "b")] gives targets[1][targetId] =
                // "b". indexOf returns the first match, so a repeated pair reuses that index and
                // associate keeps a single entry for it.
                mapOf(
                    "targets[$index][targetType]" to pair.first.apiKey,
                    "targets[$index][targetId]" to pair.second
                ).entries
            }.associate { it.toPair() }
        }
            .flatMap { target ->
                AmityHttpClient.get(StoryApi::class).flatMap { api ->
                    api.queryStoriesByTargets(
                        target = target,
                        sortBy = "createdAt",
                        sortOption = if (orderBy == AmityStorySortOption.FIRST_CREATED) "asc" else "desc"
                    )
                }
            }

    fun getStory(storyId: String): Single<StoryQueryDto> =
        AmityHttpClient.get(StoryApi::class).flatMap { it.getStory(storyId) }

    /**
     * permanent is passed straight to the API, and the result is the deletion DTO that the call
     * returns.
     */
    fun deleteStory(storyId: String, permanent: Boolean): Single<EkoDeletionDto> =
        AmityHttpClient.get(StoryApi::class).flatMap { it.deleteStory(storyId, permanent) }
}
