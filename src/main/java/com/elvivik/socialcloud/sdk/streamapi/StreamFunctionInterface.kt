/*
 * Declares the stream operations held by AmityClientConfiguration, which return RxJava Single and
 * Completable results.
 */
package com.elvivik.socialcloud.sdk.streamapi

import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime

interface StreamFunctionInterface {
    fun createStreamSession(
        streamId: String,
        title: String,
        startedAt: DateTime,
        resolution: String
    ): Single<String>

    /**
     * Both duration and endedAt are nullable, so a caller may send either one or neither.
     */
    fun updateStreamSession(sessionId: String, duration: Long?, endedAt: DateTime?): Completable

    /**
     * Emits a pair of strings. thumbnailFileId defaults to null when it is omitted.
     */
    fun createVideoStreaming(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String? = null
    ): Single<Pair<String, String>>

    fun disposeVideoStreaming(streamId: String): Completable

    fun getStreamData(streamId: String): Single<PartialStreamData>

    /**
     * Unlike the other members, this returns no Rx result.
     */
    fun syncPendingSession()
}
