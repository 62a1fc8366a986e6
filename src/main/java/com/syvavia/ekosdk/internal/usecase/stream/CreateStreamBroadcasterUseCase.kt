/*
 * Creates a stream broadcaster by passing title, description, resolution and an optional thumbnail
 * file id (null when omitted) to a new StreamRepository, returning its Single of a string pair.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution
import io.reactivex.rxjava3.core.Single

internal class CreateStreamBroadcasterUseCase {
    fun execute(
        title: String,
        description: String,
        resolution: AmityBroadcastResolution,
        thumbnailFileId: String? = null
    ): Single<Pair<String, String>> {
        return StreamRepository().createStreamBroadcaster(
            title = title,
            description = description,
            resolution = resolution,
            thumbnailFileId = thumbnailFileId
        )
    }
}
