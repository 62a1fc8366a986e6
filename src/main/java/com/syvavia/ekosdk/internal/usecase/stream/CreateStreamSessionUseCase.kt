/*
 * Records a new stream session by taking the stream's current value once and picking an id prefix
 * from its status. It then writes the session through StreamSessionRepository inside map and emits
 * the new id, all on the RxJava io scheduler.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import com.syvavia.ekosdk.internal.repository.stream.StreamSessionRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.amity.types.ObjectId
import org.joda.time.DateTime

internal class CreateStreamSessionUseCase {

    fun execute(
        streamId: String,
        title: String,
        startedAt: DateTime,
        resolution: String
    ): Single<String> {
        // Only the first emitted stream value is used, and an empty source fails the Single.
        return StreamRepository().observeStream(streamId).firstOrError()
            .map {
                val status = it.status
                // Only LIVE gets "live_"; every other status, such as RECORDED, yields
                // "playback_".
                val prefix = if (status == AmityStream.Status.LIVE) "live_" else "playback_"
                val sessionId = "$prefix${ObjectId().toHexString().prependIndent()}"
                insertSession(sessionId, streamId, title, startedAt, resolution)
                sessionId
            }.subscribeOn(Schedulers.io())
    }

    private fun insertSession(
        sessionId: String,
        streamId: String,
        title: String,
        startedAt: DateTime,
        resolution: String
    ) {
        val repo = StreamSessionRepository()
        repo.createStreamSession(
            sessionId = sessionId,
            streamId = streamId,
            title = title,
            startedAt = startedAt,
            resolution = resolution
        )
    }

}
