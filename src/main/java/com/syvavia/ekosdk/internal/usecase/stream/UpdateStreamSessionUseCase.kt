/*
 * Updates a stored stream session by id on the io scheduler, applying only the fields passed as
 * non-null.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.syvavia.ekosdk.internal.repository.stream.StreamSessionRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime

internal class UpdateStreamSessionUseCase {
    fun execute(sessionId: String, duration: Long?, endedAt: DateTime?): Completable {
        return updateSession(sessionId, duration, endedAt)
                .subscribeOn(Schedulers.io())
    }

    private fun updateSession(sessionId: String, duration: Long?, endedAt: DateTime?): Completable {
        return StreamSessionRepository()
                .getById(sessionId)
                .firstOrError()
                .map {
                    // A null argument leaves the existing value untouched; for example,
                    // duration=120 with endedAt=null changes only watchSeconds.
                    duration?.let { duration -> it.watchSeconds = duration }
                    endedAt?.let { date -> it.endTime = date }
                    StreamSessionRepository().updateStreamSession(it)
                }
                .ignoreElement()
    }
}
