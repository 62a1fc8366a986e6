/*
 * Builds a PartialStreamData snapshot of one stream. It starts a fetch without waiting, takes the
 * first value from ObserveStreamUseCase, and maps its status, resolution and URLs into the result.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.model.video.stream.AmityRecordingData
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.model.video.stream.AmityWatcherData
import com.elvivik.socialcloud.sdk.streamapi.PartialStreamData
import io.reactivex.rxjava3.core.Single

class GetStreamDataUseCase {
    fun execute(streamId: String): Single<PartialStreamData> {
        FetchStreamUseCase().execute(streamId).subscribe()
        return ObserveStreamUseCase().execute(streamId)
            .firstOrError()
            .map { stream ->
                val urls = when (stream.status) {
                    // A live stream gives one FLV watcher URL, or a single empty string when there
                    // is no watcher data or URL.
                    AmityStream.Status.LIVE -> listOf(stream.getSerializedWatcherData()?.getUrl(AmityWatcherData.Format.FLV) ?: "")
                    // Recorded streams give one MP4 URL per recording and drop the missing ones;
                    // any other status gives null.
                    AmityStream.Status.RECORDED -> stream.getSerializedRecordings().map { recording -> recording.getUrl(AmityRecordingData.Format.MP4) ?: "" }
                        .filter { it.isNotEmpty() }
                    else -> null
                }

                val resolution = stream.resolution ?: "SD"
                PartialStreamData(
                    streamId = streamId,
                    isLive = stream.status == AmityStream.Status.LIVE,
                    resolution = resolution,
                    broadcastingUrl = stream.getBroadcasterData()?.getUrl(),
                    watchingUrls = urls
                )
            }
    }
}
