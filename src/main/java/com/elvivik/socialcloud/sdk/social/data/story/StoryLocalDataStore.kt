/*
 * Reads and writes story rows in the user database. Lookups by id accept either a server story id
 * or the reference id a story was created under. Local stories are inserted as syncing, and later
 * calls change their state, bump them or delete them. Writes are wrapped in
 * Completable.fromAction, so nothing happens until the caller subscribes.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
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

    /**
     * Reads stories with a parameterised query through the raw-query DAO of the story table.
     */
    private fun query(sql: String, vararg args: Any): Flowable<List<StoryEntity>> {
        // The vararg array is handed to SimpleSQLiteQuery as positional bind arguments, in the
        // order the placeholders appear.
        return UserDatabase.get().storySinglePageDao().getStoriesByTargetsImpl(SimpleSQLiteQuery(sql, args))
    }

    /**
     * Blocks the calling thread until the query stream first emits, so it returns a one-time
     * snapshot rather than live updates.
     */
    private fun queryNow(sql: String, vararg args: Any): List<StoryEntity> = query(sql, *args).blockingFirst()

    fun saveStories(stories: List<StoryEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().storyDao().save(stories)
        }
    }

    fun getStoryNow(storyId: String): StoryEntity? {
        // Both columns are checked against the same value, so a server id or a local reference id
        // finds the row. The first match is taken, and the result is null when there is none.
        return queryNow("SELECT * FROM story WHERE storyId = ? OR uniqueId = ? LIMIT 1", storyId, storyId).firstOrNull()
    }

    fun observeStory(storyId: String): Flowable<StoryEntity> {
        // Empty results are dropped, so the stream emits only while a matching row exists and
        // stays silent after the row is deleted.
        return query("SELECT * FROM story WHERE storyId = ? OR uniqueId = ? LIMIT 1", storyId, storyId)
            .filter { it.isNotEmpty() }
            .map { it.first() }
    }

    /**
     * The join keeps only stories whose uniqueId is recorded in amity_paging_id under this hash
     * and nonce. Each emission is the most recently updated of them.
     */
    fun getLatestStories(targetType: AmityStory.TargetType, targetId: String, hash: Int, nonce: Int): Flowable<StoryEntity> {
        return query(
            "SELECT story.* FROM story, amity_paging_id WHERE story.targetType = ? AND story.targetId = ? " +
                    "AND amity_paging_id.hash = ? AND amity_paging_id.nonce = ? AND amity_paging_id.id = story.uniqueId " +
                    "ORDER BY story.updatedAt DESC LIMIT 1",
            targetType.apiKey, targetId, hash, nonce
        ).filter { it.isNotEmpty() }.map { it.first() }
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
        // The display mode is stored under "imageDisplayMode" in the story data, where
        // StoryModelMapper reads it back.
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
        // Video stories carry an empty data object.
        return createLocalStory(referenceId, targetType, targetId, AmityStory.DataType.VIDEO, storyItems, metadata, JsonObject())
    }

    /**
     * Does nothing when no row matches the reference id or story id.
     */
    fun updateStorySyncState(referenceId: String, syncState: AmityStory.State): Completable {
        return Completable.fromAction {
            getStoryNow(referenceId)?.let { story ->
                story.syncState = syncState.apiKey
                UserDatabase.get().storyDao().update(story)
            }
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
            // Does nothing when the story is not stored.
            getStoryNow(storyId)?.let { UserDatabase.get().storyDao().delete(it) }
        }
    }

    fun getStoryCount(targetType: AmityStory.TargetType, targetId: String, states: List<AmityStory.State>): Int {
        return getStories(targetType, targetId, states).size
    }

    /**
     * The latest expiry among the matching stories; the start of time when there is none.
     */
    fun getHighestStoryExpiresAt(targetType: AmityStory.TargetType, targetId: String, states: List<AmityStory.State>): DateTime {
        // Rows without an expiry are skipped. For example, expiries of 10:00 and 12:00 give 12:00,
        // and no matching expiry gives the epoch, DateTime(0).
        return getStories(targetType, targetId, states).mapNotNull { it.storyExpiresAt }.maxOrNull() ?: DateTime(0)
    }

    /**
     * Rewriting updatedAt makes table observers re-emit, and because getLatestStories orders by
     * updatedAt, this story becomes the latest for its query.
     */
    fun triggerStoryReload(storyId: String): Completable {
        return Completable.fromAction {
            getStoryNow(storyId)?.let { story ->
                story.updatedAt = DateTime.now()
                UserDatabase.get().storyDao().update(story)
            }
        }
    }

    /**
     * Returns the uniqueIds of every stored row for the target, including deleted rows and rows in
     * any sync state.
     */
    fun findCache(targetType: AmityStory.TargetType, targetId: String): Single<List<String>> {
        return Single.fromCallable {
            queryNow("SELECT * FROM story WHERE targetType = ? AND targetId = ?", targetType.apiKey, targetId)
                .map { it.uniqueId }
        }
    }

    fun getStoriesByTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<StoryEntity>> {
        return UserDatabase.get().storySinglePageDao().getStoryTargetByTargets(targets)
    }

    private fun getStories(targetType: AmityStory.TargetType, targetId: String, states: List<AmityStory.State>): List<StoryEntity> {
        // Deleted rows are excluded in SQL, while states are matched in memory by apiKey. An empty
        // states list therefore yields no stories.
        val stateKeys = states.map { it.apiKey }
        return queryNow("SELECT * FROM story WHERE targetType = ? AND targetId = ? AND isDeleted = 0", targetType.apiKey, targetId)
            .filter { it.syncState in stateKeys }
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
            // Until the server answers, both ids are the reference id, and the expiry is set
            // locally to 24 hours after creation.
            UserDatabase.get().storyDao().insert(StoryEntity().apply {
                this.uniqueId = referenceId
                this.storyId = referenceId
                this.targetType = targetType.apiKey
                this.targetId = targetId
                this.dataType = dataType.apiKey
                this.data = data
                // Each item's payload is copied into a new JSON array in the given order.
                this.items = JsonArray().apply { storyItems.forEach { add(it.payload) } }
                this.metadata = metadata
                // The creator is the user currently logged in to the client.
                this.creatorId = AmityCoreClient.getUserId()
                this.syncState = AmityStory.State.SYNCING.apiKey
                this.storyExpiresAt = DateTime.now().plusHours(24)
                this.createdAt = DateTime.now()
                this.updatedAt = DateTime.now()
            })
        }
    }
}
