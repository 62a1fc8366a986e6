/*
 * Connects the story cache and the remote story API behind the object repository base class. Some
 * writes go only to the local store, as for local image or video stories keyed by a reference id.
 * Others go to the remote store, and the server response is persisted through StoryQueryPersister
 * before the new story id is emitted. Reads come from StoryLocalDataStore and are turned into
 * AmityStory by StoryModelMapper. Paged and single-page lists pair a server-fetching mediator with
 * a local source. Methods make fresh store, persister and mapper instances on each call, and the
 * class holds no fields.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import com.syvavia.ekosdk.internal.paging.SinglePagePagerCreator
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import java.util.UUID

import org.joda.time.DateTime

class StoryRepository constructor() : AmityObjectRepository<StoryEntity, AmityStory>() {

    override fun mapper(): ModelMapper<StoryEntity, AmityStory> {
        return StoryModelMapper()
    }

    /**
     * Completes only after the remote response has been written by the persister, so an error from
     * the fetch or from the write fails the Completable.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return StoryRemoteDataStore()
            .getStory(objectId)
            .flatMapCompletable { StoryQueryPersister().persist(it) }
    }

    override fun observeFromCache(objectId: String): Flowable<StoryEntity> {
        return StoryLocalDataStore()
            .observeStory(objectId)
    }

    /**
     * Returns null when the story is not cached. A cached story in any state other than SYNCED,
     * such as SYNCING or FAILED, throws AmityException with UNSUPPORTED instead of being returned.
     */
    override fun queryFromCache(objectId: String) = StoryLocalDataStore()
        .getStoryNow(objectId)
        ?.let {
            if (AmityStory.State.enumOf(it.syncState) != AmityStory.State.SYNCED) {
                throw AmityException.create(
                    "Observing unsynced object is not supported by Live Object.",
                    null,
                    AmityError.UNSUPPORTED
                )
            }
            it
        }

    /**
     * The key creator's map is reduced to its hashCode and passed with nonce to select the cached
     * query. Two creators whose maps are equal give the same hash and so the same arguments.
     */
    internal fun getLatestStories(
        targetType: AmityStory.TargetType, targetId: String,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<AmityStory> {
        return StoryLocalDataStore().getLatestStories(
            targetType, targetId,
            dynamicQueryStreamKeyCreator.toMap().hashCode(),
            nonce
        ).map {
        StoryModelMapper().map(it)
        }
    }

    /**
     * Synchronous lookup that returns null when absent. Unlike queryFromCache, it maps and returns
     * a story whatever its sync state.
     */
    fun getStoryNow(storyId: String): AmityStory? = StoryLocalDataStore().getStoryNow(
        storyId = storyId
    )?.let { StoryModelMapper().map(it) }

    /**
     * Ids built here are "LOCAL_" followed by a random UUID string. This is the prefix deleteStory
     * checks to skip the server call.
     */
    fun generateUniqueId() = "LOCAL_" + UUID.randomUUID()

    fun createLocalImageStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode,
    ): Completable {
        // Writes only to the local store, with no server call, so the story exists in the cache
        // before any upload is made.
        return StoryLocalDataStore().createImageStory(
            referenceId = referenceId,
            targetType = targetType,
            targetId = targetId,
            storyItems = storyItems,
            metadata = metadata,
            imageDisplayMode = imageDisplayMode,
        )
    }

    fun createImageStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        fileId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode,
    ): Single<String> {
        return StoryRemoteDataStore()
            .createImageStory(
                referenceId = referenceId,
                targetType = targetType,
                targetId = targetId,
                fileId = fileId,
                storyItems = storyItems,
                metadata = metadata,
                imageDisplayMode = imageDisplayMode,
            )
            .flatMap {
                // The whole response is persisted before the id is emitted, so a caller that looks
                // the id up in the cache can find the row. When the response's stories list is
                // null, the emitted id is an empty string.
                StoryQueryPersister().persist(it)
                    .andThen(
                        Single.just(it.stories?.first()?.storyId ?: "")
                    )
            }
    }

    /**
     * Keyed by the reference id given at local creation, not by the server story id.
     */
    fun updateStorySyncState(referenceId: String, syncState: AmityStory.State): Completable {
        return StoryLocalDataStore().updateStorySyncState(referenceId, syncState)
    }

    fun createLocalVideoStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?
    ): Completable {
        return StoryLocalDataStore().createVideoStory(
            referenceId = referenceId,
            targetType = targetType,
            targetId = targetId,
            storyItems = storyItems,
            metadata = metadata,
        )
    }

    fun createVideoStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        fileId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?
    ): Single<String> {
        return StoryRemoteDataStore()
            .createVideoStory(
                referenceId = referenceId,
                targetType = targetType,
                targetId = targetId,
                fileId = fileId,
                storyItems = storyItems,
                metadata = metadata,
            )
            .flatMap {
                // Same persist-then-emit flow as createImageStory, without an image display mode,
                // and with an empty-string id when stories is null.
                StoryQueryPersister().persist(it)
                    .andThen(
                        Single.just(it.stories?.first()?.storyId ?: "")
                    )
            }
    }

    fun getActiveStories(
        targetType: AmityStory.TargetType,
        targetId: String,
        sortOption: AmityStorySortOption,
    ): Flowable<PagingData<AmityStory>> {
        // Loads pages of 100 with an initial load of 100 and no prefetch, so the next page is
        // requested only when the end is reached. The mediator loads pages from the server, while
        // the pager reads rows from the local paging source filtered by target and sort option.
        // Each row is mapped to AmityStory, and the result is converted with toRx3 to the Flowable
        // returned.
        return DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                pageSize = 100,
                initialLoadSize = 100,
                prefetchDistance = 0,
                enablePlaceholders = true,
            ),
            mediator = StoryMediator(
                targetType = targetType,
                targetId = targetId,
                sortBy = sortOption,
            ),
            pagingSourceFactory = {
                StoryLocalDataStore()
                    .getStoryPagingSource(targetType, targetId, sortOption)
            },
            modelMapper = StoryModelMapper(),
        ).create().toRx3()
    }

    fun deleteStory(storyId: String, permanent: Boolean): Completable {
        // The local delete is chained after the remote delete through andThen. If the remote call
        // fails, the local delete is never subscribed and the cached row stays.
        return StoryLocalDataStore()
            .deleteStory(storyId)
            .let {
                // stories with a "LOCAL_" id exist only in the local cache
                if(!storyId.startsWith("LOCAL_")) {
                    // The remote result value is discarded; only its success or error decides
                    // whether the chain goes on.
                    StoryRemoteDataStore().deleteStory(
                        storyId = storyId,
                        permanent = permanent,
                    ).ignoreElement()
                        .andThen(it)
                } else {
                    it
                }
            }
    }

    fun getSyncingStoriesCount(
        targetType: AmityStory.TargetType,
        targetId: String,
    ): Int {
        // Synchronous count of this target's stories in SYNCING state. getFailedStoriesCount below
        // is the same query for FAILED.
        return StoryLocalDataStore().getStoryCount(
            targetType = targetType,
            targetId = targetId,
            states = listOf(AmityStory.State.SYNCING)
        )
    }

    fun getFailedStoriesCount(
        targetType: AmityStory.TargetType,
        targetId: String,
    ): Int {
        return StoryLocalDataStore().getStoryCount(
            targetType = targetType,
            targetId = targetId,
            states = listOf(AmityStory.State.FAILED)
        )
    }

    fun getHighestStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
    ): DateTime {
        // Latest expiry among this target's stories that are not yet synced, meaning those in
        // FAILED or SYNCING state. getHighestSyncedStoryExpiresAt asks the same for SYNCED only.
        return StoryLocalDataStore().getHighestStoryExpiresAt(
            targetType = targetType,
            targetId = targetId,
            states = listOf(AmityStory.State.FAILED, AmityStory.State.SYNCING)
        )
    }

    fun getHighestSyncedStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
    ): DateTime {
        return StoryLocalDataStore().getHighestStoryExpiresAt(
            targetType = targetType,
            targetId = targetId,
            states = listOf(AmityStory.State.SYNCED)
        )
    }

    fun triggerStoryReload(storyId: String): Completable {
        // Delegates to the local store by story id and does not contact the server itself.
        return StoryLocalDataStore().triggerStoryReload(storyId = storyId)
    }

    fun findCache(targetType: AmityStory.TargetType, targetId: String): Single<List<String>> {
        return StoryLocalDataStore().findCache(targetType, targetId)
    }

    fun getStoriesByTargets(
        targets: List<Pair<AmityStory.TargetType, String>>,
        orderBy: AmityStorySortOption
    ): Flowable<List<AmityStory>> {
        // Builds one unpaged list for several targets at once. StorySinglePageMediator fetches
        // them with the requested order, and the local store's entity stream for the same targets
        // is mapped to AmityStory on each emission.
        return SinglePagePagerCreator(
            mediator = StorySinglePageMediator(
                targets, orderBy
            ),
            domainDatasource = StoryLocalDataStore().getStoriesByTargets(targets),
            modelMapper = StoryModelMapper(),
        ).create()
    }
}
