/*
 * Returns the latest streams for the given status strings as a Flowable, delegating to a
 * StreamRepository created fresh on each call.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository

import io.reactivex.rxjava3.core.Flowable

class StreamReactorUseCase {
    fun execute(statuses: List<String>): Flowable<AmityStream> {
        return StreamRepository()
                .getLatestStream(statuses)
    }
}
