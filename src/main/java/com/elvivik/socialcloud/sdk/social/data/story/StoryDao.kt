/*
 * Declares the Room queries on the story table, which the implementing class runs. Lookups,
 * reloads and deletes by story id match either storyId or uniqueId, while sync-state updates match
 * uniqueId alone. The count and the latest expiry skip deleted rows and look only at the sync
 * states passed in.
 */
package com.elvivik.socialcloud.sdk.social.data.story

import androidx.room.Dao
import androidx.room.Query
import com.elvivik.socialcloud.sdk.entity.social.story.StoryEntity
import com.syvavia.ekosdk.internal.data.dao.EkoObjectDao
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
abstract class StoryDao : EkoObjectDao<StoryEntity>() {

    /**
     * Clears the whole story table, overriding the base DAO's deleteAll with this table's query.
     */
    @Query("DELETE FROM story")
    abstract override fun deleteAll()

    /**
     * A story still uploading when the app stopped can no longer finish, so it is marked failed.
     */
    @Query("UPDATE story SET syncState = 'failed' WHERE syncState = 'syncing'")
    abstract fun initSyncStateOnStartup()

    /**
     * Matches either column, so a caller can pass whichever id it holds. LIMIT 1 returns a single
     * row even if the id matches several rows, and null when it matches none.
     */
    @Query("SELECT * FROM story WHERE storyId = :storyId OR uniqueId = :storyId LIMIT 1")
    abstract fun getStoryNow(storyId: String): StoryEntity?

    @Query("SELECT * FROM story WHERE storyId = :storyId OR uniqueId = :storyId LIMIT 1")
    abstract fun observeStory(storyId: String): Flowable<StoryEntity>

    @Query("UPDATE story SET syncState = :syncState WHERE uniqueId = :referenceId")
    abstract fun updateSyncState(referenceId: String, syncState: String)

    @Query("DELETE FROM story WHERE storyId = :storyId OR uniqueId = :storyId")
    abstract fun deleteStory(storyId: String)

    @Query("SELECT COUNT(*) FROM story WHERE targetType = :targetType AND targetId = :targetId AND syncState IN (:states) AND isDeleted = 0")
    abstract fun getStoryCount(targetType: String, targetId: String, states: List<String>): Int

    /**
     * MAX over no matching rows gives null, so a target with no live stories yields null.
     */
    @Query("SELECT MAX(storyExpiresAt) FROM story WHERE targetType = :targetType AND targetId = :targetId AND syncState IN (:states) AND isDeleted = 0")
    abstract fun getHighestStoryExpiresAt(targetType: String, targetId: String, states: List<String>): DateTime?

    @Query("UPDATE story SET updatedAt = :now WHERE storyId = :storyId OR uniqueId = :storyId")
    abstract fun triggerStoryReload(storyId: String, now: DateTime)

    /**
     * Returns the uniqueId of every cached story of the target, including deleted stories and
     * stories in any sync state.
     */
    @Query("SELECT uniqueId FROM story WHERE targetType = :targetType AND targetId = :targetId")
    abstract fun findCache(targetType: String, targetId: String): List<String>

    /**
     * Joins the paging id table so that only stories recorded under the given hash and nonce
     * count, then emits the most recently updated of them.
     */
    @Query("SELECT story.* FROM story, amity_paging_id WHERE story.targetType = :targetType AND story.targetId = :targetId AND amity_paging_id.hash = :hash AND amity_paging_id.nonce = :nonce AND amity_paging_id.id = story.uniqueId ORDER BY story.updatedAt DESC LIMIT 1")
    abstract fun getLatestStory(targetType: String, targetId: String, hash: Int, nonce: Int): Flowable<StoryEntity>
}
