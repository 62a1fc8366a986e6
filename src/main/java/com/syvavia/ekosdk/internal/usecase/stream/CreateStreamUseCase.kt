/*
 * Creates a stream by passing title, description, resolution and an optional thumbnail file id
 * (null by default) by name to a new StreamRepository, returning its Single of the created
 * AmityStream.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import io.reactivex.rxjava3.core.Single

internal class CreateStreamUseCase {
    fun execute(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String? = null
    ): Single<AmityStream> {
        return StreamRepository().createStream(
            title = title,
            description = description,
            resolution = resolution,
            thumbnailFileId = thumbnailFileId
        )
    }
}
