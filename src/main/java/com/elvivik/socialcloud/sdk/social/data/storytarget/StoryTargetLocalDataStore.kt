/*
 * Reads and writes story targets in the user database. Lookups go through a raw parameterised
 * query on the single-page DAO and return Flowables of lists, and the blocking reads take the
 * first list. Writes are Completables that act only on subscription. Partial updates read the
 * stored row, change fields and write the whole row back, while saves keep the locally tracked
 * expiry values. The latest-target query ties rows to amity_paging_id entries by hash and nonce.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

internal class StoryTargetLocalDataStore {

    /**
     * Builds the key from the type's apiKey and the id, through the same generateUniqueId that
     * StoryTargetEntityMapper uses.
     */
    private fun uniqueId(targetType: AmityStory.TargetType, targetId: String) =
        AmityStoryTarget.generateUniqueId(targetType.apiKey, targetId)

    /**
     * Reads targets with a parameterised query through the raw-query DAO of the target table.
     */
    private fun query(sql: String, vararg args: Any): Flowable<List<StoryTargetEntity>> {
        // SimpleSQLiteQuery binds each argument in order, by its runtime type.
        return UserDatabase.get().storyTargetSinglePageDao().getStoryTargetByTargetsImpl(SimpleSQLiteQuery(sql, args))
    }

    private fun byUniqueId(uniqueId: String): Flowable<List<StoryTargetEntity>> =
        query("SELECT * FROM storyTarget WHERE uniqueId = ? LIMIT 1", uniqueId)

    /**
     * Reads the stored row, applies change and writes the full row back, all inside the
     * Completable action. When no row exists, nothing is written and the Completable still
     * completes.
     */
    private fun update(targetType: AmityStory.TargetType, targetId: String, change: (StoryTargetEntity) -> Unit): Completable {
        return Completable.fromAction {
            getStoryTarget(targetType, targetId)?.let { target ->
                change(target)
                UserDatabase.get().storyTargetDao().update(target)
            }
        }
    }

    /**
     * The local expiry and seen values of a stored target stay, as the server does not know them.
     */
    fun saveStoryTarget(targets: List<StoryTargetEntity>): Completable {
        // Copies the stored local expiry values onto each incoming row before saving, because the
        // mapper sets neither field and they would otherwise be written with whatever the incoming
        // entity holds. hasUnseen and localSortingDate are not carried over; they come from the
        // incoming rows.
        return Completable.fromAction {
            val dao = UserDatabase.get().storyTargetDao()
            targets.forEach { target ->
                getStoryTargetById(target.uniqueId)?.let { stored ->
                    target.localLastStoryExpiresAt = stored.localLastStoryExpiresAt
                    target.localLastStorySeenExpiresAt = stored.localLastStorySeenExpiresAt
                }
            }
            dao.save(targets)
        }
    }

    fun getStoryTargetById(uniqueId: String): StoryTargetEntity? {
        // Blocks the calling thread until the query emits its first list, then returns that list's
        // first row, or null when the list is empty.
        return byUniqueId(uniqueId).blockingFirst().firstOrNull()
    }

    fun observeStoryTarget(uniqueId: String): Flowable<StoryTargetEntity> {
        // Empty results are dropped, so the stream emits nothing until a row with this id exists.
        return byUniqueId(uniqueId).filter { it.isNotEmpty() }.map { it.first() }
    }

    fun getStoryTarget(targetType: AmityStory.TargetType, targetId: String): StoryTargetEntity? {
        return getStoryTargetById(uniqueId(targetType, targetId))
    }

    fun getStoryTargets(targets: List<Pair<AmityStory.TargetType, String>>): Flowable<List<StoryTargetEntity>> {
        return UserDatabase.get().storyTargetSinglePageDao().getStoryTargetByTargets(targets)
    }

    fun createStoryTarget(
        targetType: AmityStory.TargetType,
        targetId: String,
        lastStoryExpiresAt: DateTime?,
        localLastStoryExpiresAt: DateTime?,
        lastStorySeenExpiresAt: DateTime?,
        localLastStorySeenExpiresAt: DateTime?
    ): Completable {
        // The insert runs on subscription; createdAt and updatedAt both take the current time,
        // while hasUnseen and localSortingDate keep the entity's defaults.
        return Completable.fromAction {
            UserDatabase.get().storyTargetDao().insert(StoryTargetEntity().apply {
                this.targetType = targetType.apiKey
                this.targetId = targetId
                this.uniqueId = uniqueId(targetType, targetId)
                this.lastStoryExpiresAt = lastStoryExpiresAt
                this.localLastStoryExpiresAt = localLastStoryExpiresAt
                this.lastStorySeenExpiresAt = lastStorySeenExpiresAt
                this.localLastStorySeenExpiresAt = localLastStorySeenExpiresAt
                this.createdAt = DateTime.now()
                this.updatedAt = DateTime.now()
            })
        }
    }

    /**
     * Each of these setters goes through update, so a target with no stored row stays absent
     * rather than being created.
     */
    fun updateStoryTargetLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        lastStoryExpiresAt: DateTime?
    ): Completable = update(targetType, targetId) { it.lastStoryExpiresAt = lastStoryExpiresAt }

    fun updateStoryTargetLocalLastStoryExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStoryExpiresAt: DateTime?
    ): Completable = update(targetType, targetId) { it.localLastStoryExpiresAt = localLastStoryExpiresAt }

    fun updateStoryTargetLocalLastStorySeenExpiresAt(
        targetType: AmityStory.TargetType,
        targetId: String,
        localLastStorySeenExpiresAt: DateTime?
    ): Completable = update(targetType, targetId) { it.localLastStorySeenExpiresAt = localLastStorySeenExpiresAt }

    fun updateStoryTargetLocalSortingDate(
        targetType: AmityStory.TargetType,
        targetId: String,
        hasUnseen: Boolean,
        localSortingDate: DateTime?
    ): Completable = update(targetType, targetId) {
        it.hasUnseen = hasUnseen
        it.localSortingDate = localSortingDate
    }

    fun getStoryTargetPagingSource(option: AmityGlobalStoryTargetsQueryOption): PagingSource<Int, StoryTargetEntity> {
        return UserDatabase.get().storyTargetPagingDao().getStoryTargetPagingSource(option)
    }

    fun getLatestStoryTargets(
        option: AmityGlobalStoryTargetsQueryOption,
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int
    ): Flowable<StoryTargetEntity> {
        // The hash is the hashCode of the key creator's map, so only paging ids stored under that
        // same hash and this nonce match. Empty results are filtered out, and the one row with the
        // highest updatedAt is emitted.
        return query(
            "SELECT storyTarget.* FROM storyTarget, amity_paging_id WHERE amity_paging_id.hash = ? " +
                    "AND amity_paging_id.nonce = ? AND amity_paging_id.id = storyTarget.uniqueId " +
                    "ORDER BY storyTarget.updatedAt DESC LIMIT 1",
            dynamicQueryStreamKeyCreator.toMap().hashCode(), nonce
        ).filter { it.isNotEmpty() }.map { it.first() }
    }
}
