/*
 * Pages the global story target feed from the server into the local store and back out as models.
 * The base mediator asks for a first page by size and then for later pages by token. Each response
 * is persisted and turned into a query token that records the page's target ids.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.story.StoryQueryPersister
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRemoteDataStore
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The nonce 131 and the key creator must match those used by StoryTargetPagingDao, or the local
 * query will not find the rows this mediator records.
 */
internal class StoryTargetMediator(
    private val option: AmityGlobalStoryTargetsQueryOption
) : DynamicQueryStreamMediator<StoryTargetEntity, StoryQueryDto, AmityStoryTarget>(
    nonce = 131,
    dynamicQueryStreamKeyCreator = StoryTargetKeyCreator(option)
) {

    override fun provideReactorPublisher(): Flowable<AmityStoryTarget> {
        return StoryTargetRepository().getLatestStoryTargets(option, dynamicQueryStreamKeyCreator, nonce).toRx2()
    }

    override fun forceRefresh(): Boolean = true

    /**
     * A first page sends only a limit, and later pages send only the token.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<StoryQueryDto> = getRequest(pageSize, null)

    override fun getFetchByTokenRequest(token: String): Single<StoryQueryDto> = getRequest(null, token)

    override fun persistResponse(dto: StoryQueryDto): Completable = StoryQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: StoryQueryDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.paging?.next,
            dto.paging?.previous,
            dto.storyTargets?.map {
                // Ids come from AmityStoryTarget.generateUniqueId. A missing type becomes
                // "unknown", the public id is preferred over targetId, and with neither the id
                // part is empty.
                AmityStoryTarget.generateUniqueId(it.targetType ?: "unknown", it.targetPublicId ?: it.targetId ?: "")
            } ?: emptyList()
        )
    }

    private fun getRequest(limit: Int?, token: String?): Single<StoryQueryDto> {
        return StoryTargetRemoteDataStore().getGlobalFeed(option.apiKey, limit, token).toRx2()
    }
}
