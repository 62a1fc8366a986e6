/*
 * Room access to ekoflag rows, looked up by objectId either once or as a stream.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag
import io.reactivex.Flowable

@Dao
abstract class EkoPostFlagDao : EkoObjectDao<EkoPostFlag>() {

    @Query("DELETE FROM ekoflag")
    abstract override fun deleteAll()

    /**
     * Matches on the objectId column; returns null when no row matches.
     */
    override fun getByIdNow(postId: String): EkoPostFlag? {
        return getByIdNowImpl(postId)
    }

    /**
     * Re-emits whenever ekoflag changes, and emits nothing while no row matches.
     */
    fun getByPostId(postId: String): Flowable<EkoPostFlag> {
        return getByPostIdImpl(postId)
    }

    @Query("SELECT * FROM ekoflag WHERE objectId IS :postId")
    abstract fun getByPostIdImpl(postId: String): Flowable<EkoPostFlag>

    @Query("SELECT * FROM ekoflag WHERE objectId IS :postId")
    abstract fun getByIdNowImpl(postId: String): EkoPostFlag?
}
