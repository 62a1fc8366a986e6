/*
 * Observes one stream. An empty id fails at once with an ITEM_NOT_FOUND AmityException without
 * querying StreamRepository, while any other id, including whitespace, goes to a new repository.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import io.reactivex.rxjava3.core.Flowable

class ObserveStreamUseCase() {
    fun execute(streamId: String): Flowable<AmityStream> {
        return when (streamId.isEmpty()) {
            true -> Flowable.error(AmityException.create("stream not found", null, AmityError.ITEM_NOT_FOUND))
            false -> StreamRepository().observeStream(streamId)
        }
    }
}
