/*
 * Reads, observes and updates story targets in the local store, and fetches them from the server
 * when the cache needs filling. Single lookups split a "type/id" key. Paged queries pair a local
 * paging source with a mediator, and every result passes through the story target mapper before
 * reaching callers.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.data.storytarget.paging.StoryTargetMediator
import com.elvivik.socialcloud.sdk.social.data.storytarget.singlepage.StoryTargetsSinglePageMediator
import com.elvivik.socialcloud.sdk.social.data.story.StoryQueryPersister
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.paging.SinglePagePagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class StoryTargetRepository : AmityObjectRepository<StoryTargetEntity, AmityStoryTarget>() {

    override fun fetchAndSave(objectId: String): Completable {
        // Splits on the first slash, so "community/abc" gives type "community" and id "abc". A key
        // with no slash gives the whole key as both type and id, since both substring calls fall
        // back to the full string.
        val targetType = objectId.substringBefore("/")
        val targetId = objectId.substringAfter("/")
        // The Completable finishes once the persister has stored the response, so callers read the
        // result back from the cache.
        return StoryTargetRemoteDataStore().getStoryTarget(targetType, targetId)
            .flatMapCompletable { dto ->
                StoryQueryPersister().persist(dto)
            }
    }

    /**
     * Looks up by the combined key, unlike getStoryTarget below, which uses type and id
     * separately.
     */
    override fun queryFromCache(objectId: String): StoryTargetEntity? {
        return StoryTargetLocalDataStore().getStoryTargetById(objectId)
    }

    override fun mapper(): ModelMapper<StoryTargetEntity, AmityStoryTarget> {
        return StoryTargetModelMapper()
    }

    override fun observeFromCache(objectId: String): Flowable<StoryTargetEntity> {
        return StoryTargetLocalDataStore().observeStoryTarget(objectId)
    }

    /**
     * Queries story target LD.
     *
     * @param targetType to query story target of.
     * @return The queried StoryTarget.
     */
    fun getStoryTarget(
        targetType: AmityStory.TargetType,
        targetId: String,
    ): AmityStoryTarget? {
        // A missing record yields null rather than an unknown target, and only found records go
        // through the mapper.
        val entity = StoryTargetLocalDataStore().getStoryTarget(targetType, targetId)
        return entity?.let { mapper().map(it) }
    }

    /**
     * Queries story targets of multiple target types.
     */
    fun getStoryTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<AmityStoryTarget>> {
        val pagingSource = StoryTargetLocalDataStore().getStoryTargets(targets)
        // The mediator gets the same target list as the local paging source, so both cover the
        // same targets, and the creator joins them with the mapper into one list stream.
        val pageMediator = StoryTargetsSinglePageMediator(targets)
        val pagerCreator = SinglePagePagerCreator(
            pageMediator,
            pagingSource,
            StoryTargetModelMapper()
        )
        return pagerCreator.create()
    }

    /**
     * Updates the localLastStoryExpiresAt property of a story target,
     * creating the story target if it does not exist yet.
     *
     * @param targetType to update story target of.
     * @return A Completable for the update.
     */
    fun updateStoryTargetLocalLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStoryExpiresAt: DateTime?,
    ): Completable {
        // The existence check runs when the method is called, not when the Completable is
        // subscribed, so the choice between update and create is fixed at that moment.
        val storyTarget = StoryTargetLocalDataStore().getStoryTarget(targetType, targetId)
        return if (storyTarget != null) {
            StoryTargetLocalDataStore().updateStoryTargetLocalLastStoryExpiresAt(
                targetType,
                targetId,
                localLastStoryExpiresAt
            )
        } else {
            // A new record gets only the local expiry, and the other arguments are passed as null.
            StoryTargetLocalDataStore().createStoryTarget(
                targetType,
                targetId,
                null,
                localLastStoryExpiresAt,
                null,
                null,
            )
        }
    }

    /**
     * Updates the lastStoryExpiresAt property of a story target.
     *
     * @param targetType to update story target of.
     * @return A Completable for the update.
     */
    fun updateStoryTargetLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        lastStoryExpiresAt: DateTime?,
    ): Completable {
        return StoryTargetLocalDataStore().updateStoryTargetLastStoryExpiresAt(
            targetType,
            targetId,
            lastStoryExpiresAt
        )
    }

    /**
     * Updates the localLastStorySeenExpiresAt property of a story target.
     *
     * @param targetType to update story target of.
     * @return A Completable for the update.
     */
    fun updateStoryTargetLocalLastStorySeenExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStorySeenExpiresAt: DateTime?,
    ): Completable {
        return StoryTargetLocalDataStore().updateStoryTargetLocalLastStorySeenExpiresAt(
            targetType,
            targetId,
            localLastStorySeenExpiresAt
        )
    }

    /**
     * Updates the hasUnseen and localSortingDate properties of a story target.
     *
     * @param targetType to update story target of.
     * @return A Completable for the update.
     */
    fun updateStoryTargetHasUnseen(
        targetType: AmityStory.TargetType,
        targetId: String,
        hasUnseen: Boolean,
        localSortingDate: DateTime?,
    ): Completable {
        // The unseen flag and the sorting date go through one local-sorting-date update, so they
        // change together.
        return StoryTargetLocalDataStore().updateStoryTargetLocalSortingDate(
            targetType,
            targetId,
            hasUnseen,
            localSortingDate
        )
    }

    fun getGlobalFeed(option: AmityGlobalStoryTargetsQueryOption): Flowable<PagingData<AmityStoryTarget>> {
        // Uses the default page size of 20 with placeholders enabled.
        val config = PagingConfig(
            pageSize = getDefaultPageSize(), enablePlaceholders = true
        )
        // Paging builds a new paging source after each invalidation, so a factory is passed
        // instead of one shared instance.
        val pagingSourceFactory = {
            StoryTargetLocalDataStore().getStoryTargetPagingSource(
                option
            )
        }

        // The same option drives both the mediator and the local paging source, so they describe
        // the same feed, and toRx3 turns the pager stream into an RxJava 3 Flowable.
        return DynamicQueryStreamPagerCreator(
            config = config,
            mediator = StoryTargetMediator(option),
            pagingSourceFactory = pagingSourceFactory,
            modelMapper = StoryTargetModelMapper()
        ).create().toRx3()
    }

    /**
     * Gets the latest story target.
     */
    fun getLatestStoryTargets(
        option: AmityGlobalStoryTargetsQueryOption,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityStoryTarget> =
        StoryTargetLocalDataStore().getLatestStoryTargets(option, dynamicQueryStreamKeyCreator, nonce)
            .map { StoryTargetModelMapper().map(it) }


    /**
     * Returns a fixed 20, used as the page size of the global feed pager.
     */
    internal fun getDefaultPageSize(): Int {
        return 20
    }

}
