/*
 * Stores stream sessions in the local user database and moves each one through sync states, always
 * through the DAO returned by UserDatabase.get(). Sessions are created here and then observed by
 * state. The mark methods set a new state on the given entities and write them back. markAsFailed
 * also counts retries and deletes sessions that have failed too many times.
 */
package com.syvavia.ekosdk.internal.repository.stream

import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity
import com.elvivik.socialcloud.sdk.video.data.stream.StreamSessionSyncState
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime

class StreamSessionRepository : EkoObjectRepository() {

    /**
     * Each requested state is turned into its key before the query. With no arguments, an empty
     * key array is passed.
     */
    fun getStreamSessionCollection(vararg syncStateArray: StreamSessionSyncState): Flowable<List<EkoStreamSessionEntity>> {
        return UserDatabase.get().streamSessionDao().getAll(syncStateArray.map { it.key }.toTypedArray())
    }

    fun getById(sessionId: String): Flowable<EkoStreamSessionEntity> {
        return UserDatabase.get().streamSessionDao().getById(sessionId)
    }

    /**
     * Hands SYNCING and PENDING to the DAO's sync-state update as one table-level call, not per
     * entity, so it needs no entity list.
     */
    fun resetSyncState() {
        UserDatabase.get().streamSessionDao().updateSyncState(StreamSessionSyncState.SYNCING, StreamSessionSyncState.PENDING)
    }

    fun createStreamSession(sessionId: String, streamId: String, title: String, startedAt: DateTime, resolution: String) {
        val streamSession = EkoStreamSessionEntity()
        streamSession.sessionId = sessionId
        streamSession.streamId = streamId
        streamSession.title = title
        streamSession.startTime = startedAt
        streamSession.resolution = resolution
        UserDatabase.get().streamSessionDao().insert(streamSession)
    }

    fun updateStreamSession(streamEntity: EkoStreamSessionEntity) {
        UserDatabase.get().streamSessionDao().update(streamEntity)
    }

    /**
     * Changes the passed entities in place before writing them, so the caller's objects already
     * carry the new state.
     */
    fun markAsSyncing(streamEntities: List<EkoStreamSessionEntity>) {
        UserDatabase.get().streamSessionDao().apply {
            streamEntities.forEach { it.syncState = StreamSessionSyncState.SYNCING.key }
            update(streamEntities)
        }
    }

    fun markAsSynced(streamEntities: List<EkoStreamSessionEntity>) {
        UserDatabase.get().streamSessionDao().apply {
            streamEntities.forEach { it.syncState = StreamSessionSyncState.SYNCED.key }
            update(streamEntities)
        }
    }

    /**
     * A failed session goes back to PENDING for another try. The update runs before the retry
     * check, so the raised count is saved for every session that is kept.
     */
    fun markAsFailed(streamEntities: List<EkoStreamSessionEntity>) {
        UserDatabase.get().streamSessionDao().apply {
            streamEntities.forEach {
                it.syncState = StreamSessionSyncState.PENDING.key
                it.retryCount++
            }
            update(streamEntities)
            deleteIfExceedRetry(streamEntities)
        }
    }

    /**
     * Deletes a session only once retryCount is above 3. A session starting at 0 is kept after its
     * third failure (count 3) and deleted on its fourth (count 4).
     */
    private fun deleteIfExceedRetry(streamEntities: List<EkoStreamSessionEntity>) {
        UserDatabase.get().streamSessionDao().apply {
            streamEntities.forEach {
                if (it.retryCount > 3) {
                    delete(it)
                }
            }
        }
    }
}
