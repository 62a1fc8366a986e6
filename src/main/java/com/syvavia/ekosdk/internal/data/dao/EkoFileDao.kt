/*
 * Room access to the ekofile table on top of the shared EkoObjectDao base. Each public getter only
 * forwards to a generated query: a one-shot Single lookup, blocking lookups by one id or many, and
 * a wipe of the whole table.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.EkoFileEntity
import io.reactivex.rxjava3.core.Single

@Dao
abstract class EkoFileDao : EkoObjectDao<EkoFileEntity>() {

    /**
     * Emits a single list, which is empty when nothing matches; because the query uses LIKE, any %
     * or _ in fileId acts as a wildcard.
     */
    fun getById(fileId: String): Single<List<EkoFileEntity>> {
        return getByIdImpl(fileId)
    }

    override fun getByIdNow(fileId: String): EkoFileEntity? {
        return getByIdNowImpl(fileId)
    }

    override fun getByIdsNow(ids: List<String>): List<EkoFileEntity> {
        return getByIdsNowImpl(ids)
    }

    @Query("SELECT * FROM ekofile WHERE id IS :fileId")
    abstract fun getByIdNowImpl(fileId: String): EkoFileEntity?

    @Query("SELECT * FROM ekofile WHERE id LIKE :fileId")
    abstract fun getByIdImpl(fileId: String): Single<List<EkoFileEntity>>

    @Query("SELECT * FROM ekofile where id IN (:ids)")
    abstract fun getByIdsNowImpl(ids: List<String>): List<EkoFileEntity>

    @Query("DELETE FROM ekofile")
    abstract override fun deleteAll()
}
