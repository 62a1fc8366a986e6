/*
 * Fetches the stories of several targets in one request and persists the answer. It records the
 * returned ids under the single-page key, so the local query reads them as one page.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.mediator.SinglePageMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class StorySinglePageMediator(
    private val targets: List<Pair<AmityStory.TargetType, String>>,
    private val orderBy: AmityStorySortOption
) : SinglePageMediator<StoryEntity, StoryQueryDto>(
    130,
    StorySinglePageKeyCreator(targets)
) {
    override fun persistResponse(dto: StoryQueryDto): Completable {
        return StoryQueryPersister().persist(dto)
    }

    override fun getRequest(): Single<StoryQueryDto> {
        // The sort option is passed to the remote store as it is, unlike StoryMediator, which
        // turns it into "asc" or "desc" itself.
        return StoryRemoteDataStore().getStoriesByTargets(targets, orderBy)
    }

    override fun convertResponseToQueryToken(dto: StoryQueryDto): DynamicQueryStreamQueryToken {
        // Ids use referenceId before storyId so that they match the uniqueId of the stored rows,
        // and a missing story list records no ids.
        return DynamicQueryStreamQueryToken(dynamicQueryStreamKeyCreator, null, null, dto.stories?.mapNotNull { it.referenceId ?: it.storyId } ?: listOf())
    }
}
