/*
 * Wraps the stream DAOs of the current user database for single reads, observed reads, saves and
 * paging.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

import androidx.paging.PagingSource
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class StreamLocalDataStore {

    fun saveStream(streams: List<EkoStreamEntity>): Completable {
        // fromAction defers the write until subscription and runs it on the subscribing thread.
        return Completable.fromAction {
            UserDatabase.get().streamDao().save(streams)
        }
    }

    fun getStream(streamId: String): EkoStreamEntity? {
        // Reads synchronously and returns null when no row has that id.
        return UserDatabase.get().streamDao().getByIdNow(streamId)
    }

    fun observeStream(streamId: String): Flowable<EkoStreamEntity> {
        return UserDatabase.get().streamDao().getById(streamId)
    }

    fun getLatestStream(statuses: List<String>): Flowable<EkoStreamEntity> {
        return UserDatabase.get().streamDao().getLatestStream(statuses)
    }

    /**
     * Each call asks the DAO for a new PagingSource, as a pagingSourceFactory needs.
     */
    fun getStreamPagingSource(statuses: List<String>): PagingSource<Int, EkoStreamEntity> {
        return UserDatabase.get().streamPagingDao().queryStreamList(statuses)
    }
}
