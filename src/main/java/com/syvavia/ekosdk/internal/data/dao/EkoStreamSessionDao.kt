/*
 * Room access to ekostream_session rows: a reactive list filtered by sync state, a reactive lookup
 * by sessionId, and a bulk move of sessions from one sync state to another.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Query
import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity
import com.elvivik.socialcloud.sdk.video.data.stream.StreamSessionSyncState
import io.reactivex.rxjava3.core.Flowable

@Dao
abstract class EkoStreamSessionDao : EkoObjectDao<EkoStreamSessionEntity>() {

    @Query("DELETE FROM ekostream_session")
    abstract override fun deleteAll()

    /**
     * An empty syncStates array makes IN () match nothing, so the list emits empty.
     */
    fun getAll(syncStates: Array<String>): Flowable<List<EkoStreamSessionEntity>> {
        return getAllImpl(syncStates)
    }

    @Query("SELECT * FROM ekostream_session WHERE syncState IN (:syncStates)")
    abstract fun getAllImpl(syncStates: Array<String>): Flowable<List<EkoStreamSessionEntity>>

    fun getById(sessionId: String): Flowable<EkoStreamSessionEntity> {
        return getByIdImpl(sessionId)
    }

    @Query("SELECT * FROM ekostream_session WHERE sessionId IS :sessionId")
    abstract fun getByIdImpl(sessionId: String): Flowable<EkoStreamSessionEntity>

    /**
     * Converts both states to their key strings and moves every row in fromState to toState at
     * once; rows in any other state are left untouched.
     */
    open fun updateSyncState(fromState: StreamSessionSyncState, toState: StreamSessionSyncState) {
        updateSyncStateImpl(fromState.key, toState.key)
    }

    @Query("UPDATE ekostream_session SET syncState = :toState WHERE syncState = :fromState")
    abstract fun updateSyncStateImpl(fromState: String, toState: String)
}
