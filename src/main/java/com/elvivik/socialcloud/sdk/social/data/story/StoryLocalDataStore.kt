package com.elvivik.socialcloud.sdk.social.data.story

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.story.AmityStorySortOption
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime

internal class StoryLocalDataStore {

    fun saveStories(stories: List<StoryEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().save(stories)
        }
    }

    fun getStoryNow(storyId: String): StoryEntity? {
        return UserDatabase.get().storyDao().getStoryNow(storyId)
    }

    fun observeStory(storyId: String): Flowable<StoryEntity> {
        return UserDatabase.get().storyDao().observeStory(storyId)
    }

    fun getLatestStories(targetType: AmityStory.TargetType, targetId: String, hash: Int, nonce: Int): Flowable<StoryEntity> {
        return UserDatabase.get().storyDao().getLatestStory(targetType.apiKey, targetId, hash, nonce)
    }

    /**
     * A story is shown at once while its file uploads; it is kept under its reference id and
     * syncing until the server answers.
     */
    fun createImageStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode
    ): Completable {
        return createLocalStory(referenceId, targetType, targetId, AmityStory.DataType.IMAGE, storyItems, metadata,
            JsonObject().apply { addProperty("imageDisplayMode", imageDisplayMode.apiKey) })
    }

    fun createVideoStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?
    ): Completable {
        return createLocalStory(referenceId, targetType, targetId, AmityStory.DataType.VIDEO, storyItems, metadata, JsonObject())
    }

    fun updateStorySyncState(referenceId: String, syncState: AmityStory.State): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().updateSyncState(referenceId, syncState.apiKey)
        }
    }

    fun getStoryPagingSource(
        targetType: AmityStory.TargetType,
        targetId: String,
        sortOption: AmityStorySortOption
    ): PagingSource<Int, StoryEntity> {
        return UserDatabase.get().storyPagingDao().getStoriesPagingSource(targetType, targetId, sortOption)
    }

    fun deleteStory(storyId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().deleteStory(storyId)
        }
    }

    fun getStoryCount(targetType: AmityStory.TargetType, targetId: String, states: List<AmityStory.State>): Int {
        return UserDatabase.get().storyDao().getStoryCount(targetType.apiKey, targetId, states.map { it.apiKey })
    }

    /**
     * The latest expiry among the matching stories; the start of time when there is none.
     */
    fun getHighestStoryExpiresAt(targetType: AmityStory.TargetType, targetId: String, states: List<AmityStory.State>): DateTime {
        return UserDatabase.get().storyDao().getHighestStoryExpiresAt(targetType.apiKey, targetId, states.map { it.apiKey })
            ?: DateTime(0)
    }

    fun triggerStoryReload(storyId: String): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().triggerStoryReload(storyId, DateTime.now())
        }
    }

    fun findCache(targetType: AmityStory.TargetType, targetId: String): Single<List<String>> {
        return Single.fromCallable {
            UserDatabase.get().storyDao().findCache(targetType.apiKey, targetId)
        }
    }

    fun getStoriesByTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<StoryEntity>> {
        return UserDatabase.get().storySinglePageDao().getStoryTargetByTargets(targets)
    }

    private fun createLocalStory(
        referenceId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        dataType: AmityStory.DataType,
        storyItems: List<AmityStoryItem>,
        metadata: JsonObject?,
        data: JsonObject
    ): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().insert(StoryEntity().apply {
                this.uniqueId = referenceId
                this.storyId = referenceId
                this.targetType = targetType.apiKey
                this.targetId = targetId
                this.dataType = dataType.apiKey
                this.data = data
                this.items = JsonArray().apply { storyItems.forEach { add(it.payload) } }
                this.metadata = metadata
                this.creatorId = AmityCoreClient.getUserId()
                this.syncState = AmityStory.State.SYNCING.apiKey
                this.storyExpiresAt = DateTime.now().plusHours(24)
                this.createdAt = DateTime.now()
                this.updatedAt = DateTime.now()
            })
        }
    }
}
