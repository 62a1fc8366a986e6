/*
 * Runs one fetch of story targets for the given target pairs: getRequest calls the remote store,
 * persistResponse stores the DTO through StoryQueryPersister, and convertResponseToQueryToken
 * lists the unique ids of the returned targets. It passes nonce 129 and a key creator over the
 * same targets, which are the values StoryTargetSinglePageDao uses to build its query.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage

import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.story.StoryQueryPersister
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRemoteDataStore
import com.syvavia.ekosdk.internal.mediator.SinglePageMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import org.amity.types.ObjectId

class StoryTargetsSinglePageMediator(
    private val targets: List<Pair<AmityStory.TargetType, String>>
): SinglePageMediator<StoryTargetEntity, StoryQueryDto>(
    129,
    StoryTargetsSinglePageKeyCreator(targets)
) {
    override fun persistResponse(dto: StoryQueryDto): Completable {
        return StoryQueryPersister().persist(dto)
    }

    override fun getRequest(): Single<StoryQueryDto> {
        return StoryTargetRemoteDataStore().getStoryTargets(targets)
    }

    override fun convertResponseToQueryToken(dto: StoryQueryDto): DynamicQueryStreamQueryToken {
        // If storyTargets is null, the token gets an empty id list instead of failing.
        return DynamicQueryStreamQueryToken(dynamicQueryStreamKeyCreator,null, null, dto.storyTargets?.map {
            // A null target type becomes "unknown", and a null public id becomes a freshly
            // generated ObjectId hex string, so such an entry gets an id that stored rows are
            // unlikely to share.
            AmityStoryTarget.generateUniqueId(it.targetType ?:"unknown", it.targetPublicId ?: ObjectId.get().toHexString())
        } ?: listOf())
    }
}
