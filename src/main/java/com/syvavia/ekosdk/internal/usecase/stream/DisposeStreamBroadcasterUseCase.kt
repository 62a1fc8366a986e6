/*
 * Ends video streaming for a stream id by delegating to a new StreamRepository and returning its
 * Completable.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import io.reactivex.rxjava3.core.Completable

internal class DisposeStreamBroadcasterUseCase {
    fun execute(streamId: String): Completable {
        return StreamRepository().disposeVideoStreaming(streamId)
    }
}
