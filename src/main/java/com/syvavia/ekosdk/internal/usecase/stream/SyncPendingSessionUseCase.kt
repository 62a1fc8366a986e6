/*
 * Runs a one-off background sync of stream sessions still marked pending. execute waits a random
 * delay, resets the sync state through StreamSessionRepository, reads the pending sessions once
 * and passes them to SendStreamSessionUseCase. Each step starts only after the previous one
 * completes, and the chain runs on the io scheduler.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.entity.video.stream.EkoStreamSessionEntity
import com.elvivik.socialcloud.sdk.video.data.stream.StreamSessionSyncState
import com.syvavia.ekosdk.internal.repository.stream.StreamSessionRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal class SyncPendingSessionUseCase {
    /**
     * Returns nothing: the chain is started here and the caller never sees its outcome.
     */
    fun execute() {
        jitter()
                .flatMapCompletable {
                    // fromAction defers the reset until the timer fires, and andThen subscribes to
                    // the pending query only after the reset completes.
                    Completable.fromAction {
                        StreamSessionRepository()
                                .resetSyncState()
                    }
                            .andThen(queryPendingSyncSession())
                            .flatMapCompletable { sendToServer(it) }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    internal fun sendToServer(streamSessions: List<EkoStreamSessionEntity>): Completable {
        return SendStreamSessionUseCase()
                .execute(streamSessions, true)
                .subscribeOn(Schedulers.io())
    }

    // Random delay of 5 to 30 seconds before syncing
    private fun jitter(): Single<Long> {
        return Single.timer((5..30).random().toLong(), TimeUnit.SECONDS, Schedulers.io())
    }

    private fun queryPendingSyncSession(): Single<List<EkoStreamSessionEntity>> {
        // Only the first emission of the collection is used, so later changes are ignored; a
        // source that completes without emitting fails with NoSuchElementException.
        return StreamSessionRepository()
                .getStreamSessionCollection(
                        *arrayOf(
                                StreamSessionSyncState.PENDING
                        )
                )
                .firstOrError()
    }
}
