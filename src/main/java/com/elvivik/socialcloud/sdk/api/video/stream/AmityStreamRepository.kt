/*
 * Routes each stream operation to a use case created fresh on every call, so the repository holds
 * no state and its methods can be called in any order. Results come back as Rx types: a
 * Completable for fetch and dispose, a Flowable for reading a stream, and a Single for creating
 * one.
 */
package com.elvivik.socialcloud.sdk.api.video.stream

import com.elvivik.socialcloud.sdk.api.video.stream.query.AmityStreamQuery
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import com.syvavia.ekosdk.internal.usecase.stream.CreateStreamUseCase
import com.syvavia.ekosdk.internal.usecase.stream.DisposeStreamBroadcasterUseCase
import com.syvavia.ekosdk.internal.usecase.stream.FetchStreamUseCase
import com.syvavia.ekosdk.internal.usecase.stream.ObserveStreamUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class AmityStreamRepository internal constructor() {

    /**
     * Each call returns a new builder, so status settings on one builder never affect another
     * query.
     */
    fun getStreams(): AmityStreamQuery.Builder {
        return AmityStreamQuery.Builder()
    }

    /**
     * The Completable only signals completion or error and carries no stream; the stream's data is
     * read through getStream.
     */
    fun fetchStream(streamId: String): Completable {
        return FetchStreamUseCase().execute(streamId)
    }

    fun getStream(streamId: String): Flowable<AmityStream> {
        return ObserveStreamUseCase().execute(streamId)
    }

    @Deprecated("Use getStream(streamId: String) instead")
    fun observeStream(streamId: String): Flowable<AmityStream> {
        return getStream(streamId)
    }

    /**
     * thumbnailFileId may be left out; null is then passed to the use case unchanged.
     */
    fun createStream(title: String, description: String, resolution: AmityBroadcastResolution, thumbnailFileId: String? = null): Single<AmityStream> {
        return CreateStreamUseCase().execute(title, description, resolution, thumbnailFileId)
    }

    @Deprecated("Use createStream(...) instead")
    fun createVideoStream(title: String, description: String, resolution: AmityBroadcastResolution, thumbnailFileId: String? = null): Single<AmityStream> {
        return createStream(title, description, resolution, thumbnailFileId)
    }

    /**
     * Hands streamId to DisposeStreamBroadcasterUseCase and returns its Completable unchanged.
     */
    fun disposeStream(streamId: String): Completable {
        return DisposeStreamBroadcasterUseCase().execute(streamId)
    }

}
