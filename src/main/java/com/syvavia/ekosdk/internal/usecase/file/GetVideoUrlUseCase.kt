/*
 * Resolves a video from a file JSON object. parseFileId picks the file id for the requested
 * quality, which defaults to ORIGINAL when null, and the file repository is then asked for that
 * video. A missing id and a missing video both end the Single with the same error message, so
 * callers cannot tell the two cases apart.
 */
package com.syvavia.ekosdk.internal.usecase.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Single

class GetVideoUrlUseCase {

    fun execute(fileJson: JsonObject?, quality: AmityVideo.Quality? = null): Single<AmityVideo> {
        return parseFileId(fileJson, quality ?: AmityVideo.Quality.ORIGINAL)
            .flatMap { id ->
                val video = FileRepository().getVideo(id)
                if (video != null) {
                    Single.just(video)
                } else {
                    // When the repository has no video for the id, this Single terminates with an
                    // error.
                    Single.error(Exception("Video is unavailable"))
                }
            }
    }

    private fun parseFileId(fileJson: JsonObject?, quality: AmityVideo.Quality): Single<String> {
        return Single.fromCallable {
            // A null fileJson or an absent key yields null here, and the callable then throws;
            // fromCallable turns that throw into an error signal.
            val qualities = fileJson?.get("videoFileId")?.asJsonObject
            val target = qualities?.get(quality.apiString)

            return@fromCallable target?.asString ?: throw Exception("Video is unavailable")
        }
    }

}
