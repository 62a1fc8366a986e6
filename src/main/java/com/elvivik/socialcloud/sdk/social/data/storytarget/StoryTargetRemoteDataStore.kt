/*
 * Builds bracket-indexed query parameters for story target lookups and sends them through the
 * story target API, and also requests a page of the global story feed. Each call gets the API from
 * the shared HTTP client and returns a Single of the raw response, leaving persistence to callers.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import io.reactivex.rxjava3.core.Single

internal class StoryTargetRemoteDataStore {

    fun getStoryTarget(targetType: String, targetId: String): Single<StoryQueryDto> {
        // fromCallable defers building the parameters until subscription, so every subscription
        // sends its own request.
        return Single.fromCallable {
            mapOf(
                "targets[0][targetType]" to targetType,
                "targets[0][targetId]" to targetId
            )
        }.flatMap {
            AmityHttpClient.get(StoryTargetApi::class)
                .flatMap { api ->
                    api.queryStoryTargets(it)
                }
        }
    }

    fun getStoryTargets(targets: List<Pair<AmityStory.TargetType, String>>): Single<StoryQueryDto> {
        return Single.fromCallable {
            val map = mutableMapOf<String, String>()
            targets.forEach { (targetType, targetId) ->
                map["targets[${targets.indexOf(targetType to targetId)}][targetType]"] = targetType.apiKey
                map["targets[${targets.indexOf(targetType to targetId)}][targetId]"] = targetId
            }
            map
        }.flatMap {
            AmityHttpClient.get(StoryTargetApi::class)
                .flatMap { api ->
                    api.queryStoryTargets(it)
                }
        }
    }

    fun getGlobalFeed(seenState: String, limit: Int? = null, token: String? = null): Single<StoryQueryDto> {
        return AmityHttpClient.get(StoryTargetApi::class)
            .flatMap { api ->
                api.queryGlobalFeed(seenState, limit, token)
            }
    }
}
