/*
 * Room access to ekostream rows: lookups of one stream by streamId, a soft delete over the whole
 * table, and a stream of the newest non-deleted stream with one of the given statuses.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

@Dao
abstract class EkoStreamDao : EkoObjectDao<EkoStreamEntity>() {

    @Query("DELETE FROM ekostream")
    abstract override fun deleteAll()

    fun getById(streamId: String): Flowable<EkoStreamEntity> {
        return getByIdImpl(streamId)
    }

    @Query("SELECT * FROM ekostream WHERE streamId IS :streamId")
    abstract fun getByIdImpl(streamId: String): Flowable<EkoStreamEntity>

    override fun getByIdNow(streamId: String): EkoStreamEntity? {
        return getByIdNowImpl(streamId)
    }

    @Query("SELECT * FROM ekostream WHERE streamId IS :streamId")
    abstract fun getByIdNowImpl(streamId: String): EkoStreamEntity?

    open fun softDelete() {
        softDeleteImpl()
    }

    /**
     * With no WHERE clause, every row gets the same deletedAt, and getLatestStreamImpl then skips
     * all of them because it keeps only rows whose deletedAt is null.
     */
    @Query("UPDATE ekostream SET deletedAt = CURRENT_TIME ")
    abstract fun softDeleteImpl()

    fun getLatestStream(statuses: List<String>) = getLatestStreamImpl(statuses, DateTime.now())

    @Query("SELECT * FROM ekostream " +
            "WHERE deletedAt is null AND status IN (:statuses) " +
            "ORDER BY createdAt DESC LIMIT 1")
    /**
     * Newest row by createdAt among the listed statuses; an empty list matches nothing.
     */
    abstract fun getLatestStreamImpl(statuses: List<String>, now: DateTime): Flowable<EkoStreamEntity>
}
