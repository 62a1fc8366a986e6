/*
 * Loads one target's live stories from the server and keeps them in the local database. Each
 * request returns the whole set, and the response is persisted. The ids of the returned stories
 * are recorded in a query token, so that the local stream can join on them and publish the latest
 * story for this key and nonce.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.dto.social.story.StoryQueryDto
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Active stories of a target come in one answer; there is no next page.
 */
internal class StoryMediator(
    private val targetType: AmityStory.TargetType,
    private val targetId: String,
    private val sortBy: AmityStorySortOption
) : DynamicQueryStreamMediator<StoryEntity, StoryQueryDto, AmityStory>(
    nonce = 128,
    dynamicQueryStreamKeyCreator = StoryKeyCreator(targetType, targetId, sortBy)
) {

    /**
     * Emits the most recently updated story among the ids recorded under this key and nonce.
     */
    override fun provideReactorPublisher(): Flowable<AmityStory> {
        return StoryRepository().getLatestStories(targetType, targetId, dynamicQueryStreamKeyCreator, nonce).toRx2()
    }

    override fun forceRefresh(): Boolean = true

    /**
     * The page size is ignored, because the server returns every story at once.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<StoryQueryDto> = getRequest()

    /**
     * The token is ignored and the same full request is repeated.
     */
    override fun getFetchByTokenRequest(token: String): Single<StoryQueryDto> = getRequest()

    override fun persistResponse(dto: StoryQueryDto): Completable = StoryQueryPersister().persist(dto).toRx2()

    /**
     * The query token has no previous or next token. Its ids use referenceId before storyId, the
     * same rule StoryEntityMapper uses for uniqueId, so the paging-id join finds the stored rows.
     */
    override fun convertResponseToQueryToken(dto: StoryQueryDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            null,
            null,
            dto.stories?.mapNotNull { it.referenceId ?: it.storyId } ?: emptyList()
        )
    }

    /**
     * FIRST_CREATED is sent as "asc", and every other sort option as "desc".
     */
    private fun getRequest(): Single<StoryQueryDto> {
        return StoryRemoteDataStore().getStories(
            targetType,
            targetId,
            if (sortBy == AmityStorySortOption.FIRST_CREATED) "asc" else "desc"
        ).toRx2()
    }
}
