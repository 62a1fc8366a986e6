/*
 * Declares the Room queries on the storyTarget table beyond the generic operations of
 * EkoObjectDao: a one-shot and a streaming lookup by uniqueId, single-column updates of expiry and
 * local fields, and a lookup joined with amity_paging_id. The update queries change only their
 * named columns, so a caller can move one field without rewriting the rest of the row.
 */
package com.elvivik.socialcloud.sdk.social.data.storytarget

import androidx.room.Dao
import androidx.room.Query
import com.elvivik.socialcloud.sdk.entity.social.story.StoryTargetEntity
import com.syvavia.ekosdk.internal.data.dao.EkoObjectDao
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
abstract class StoryTargetDao : EkoObjectDao<StoryTargetEntity>() {

    /**
     * Empties the whole table in one statement.
     */
    @Query("DELETE FROM storyTarget")
    abstract override fun deleteAll()

    /**
     * Runs on the calling thread and returns null when no row has this uniqueId.
     */
    @Query("SELECT * FROM storyTarget WHERE uniqueId = :uniqueId LIMIT 1")
    abstract fun getByUniqueIdNow(uniqueId: String): StoryTargetEntity?

    @Query("SELECT * FROM storyTarget WHERE uniqueId = :uniqueId LIMIT 1")
    abstract fun observeByUniqueId(uniqueId: String): Flowable<StoryTargetEntity>

    @Query("UPDATE storyTarget SET lastStoryExpiresAt = :expiresAt WHERE uniqueId = :uniqueId")
    abstract fun updateLastStoryExpiresAt(uniqueId: String, expiresAt: DateTime?)

    @Query("UPDATE storyTarget SET localLastStoryExpiresAt = :expiresAt WHERE uniqueId = :uniqueId")
    abstract fun updateLocalLastStoryExpiresAt(uniqueId: String, expiresAt: DateTime?)

    @Query("UPDATE storyTarget SET localLastStorySeenExpiresAt = :expiresAt WHERE uniqueId = :uniqueId")
    abstract fun updateLocalLastStorySeenExpiresAt(uniqueId: String, expiresAt: DateTime?)

    /**
     * Sets hasUnseen and localSortingDate in one statement, so both change together.
     */
    @Query("UPDATE storyTarget SET hasUnseen = :hasUnseen, localSortingDate = :localSortingDate WHERE uniqueId = :uniqueId")
    abstract fun updateLocalSortingDate(uniqueId: String, hasUnseen: Boolean, localSortingDate: DateTime?)

    /**
     * Among the targets whose uniqueId is listed in amity_paging_id under this hash and nonce,
     * picks the one with the highest stored updatedAt.
     */
    @Query("SELECT storyTarget.* FROM storyTarget, amity_paging_id WHERE amity_paging_id.hash = :hash AND amity_paging_id.nonce = :nonce AND amity_paging_id.id = storyTarget.uniqueId ORDER BY storyTarget.updatedAt DESC LIMIT 1")
    abstract fun getLatestStoryTarget(hash: Int, nonce: Int): Flowable<StoryTargetEntity>
}
