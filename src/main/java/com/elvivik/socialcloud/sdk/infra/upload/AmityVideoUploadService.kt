/*
 * Uploads a video from a content Uri as a stream of progress, completion or error results.
 * makeUploadServiceRequest checks the video's playback length and byte size first, then hands the
 * Uri to the rxupload upload extension with the optional feed-type parameter. Events below 100
 * percent become PROGRESS results. The 100 percent event is parsed into a file entity, stored in
 * the user database on the IO scheduler and emitted as COMPLETE. Instances come only from Builder,
 * which must get a Uri before build.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.media.MediaPlayer
import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.core.data.file.RawFileModelMapper
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.Duration

private const val UPLOAD_VIDEO_PATH = "api/v4/videos"

/**
 * 1E9 is a Double literal, so the Long size is compared numerically against one billion bytes.
 */
private const val MAX_SIZE = 1E9

/**
 * Two hours in milliseconds (7,200,000), the unit MediaPlayer.duration reports.
 */
private val MAX_DURATION = Duration.standardHours(2).millis

private const val MULTIPART_DATA_KEY = "files"

class AmityVideoUploadService private constructor(
    val uri: Uri,
    val uploadId: String?,
    val feedType: AmityContentFeedType? = null
) : AmityUploadService<AmityUploadResult<AmityVideo>>() {

    /**
     * A null feedType yields no extra parameters.
     */
    override fun getUploadParams(): Map<String, Any> =
        feedType?.let {
            mapOf(AmityContentFeedType.apiKey to it.apiKey)
        } ?: emptyMap()

    override fun getUploadHeaders(): Map<String, Any> = emptyMap()

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityVideo>> {
        val contentResolver = AppContext.get().contentResolver

        // Duration is treated as valid when it cannot be read
        val isVideoDurationValid = try {
            // A null from MediaPlayer.create throws on the next line and lands in the catch.
            val mediaPlayer = MediaPlayer.create(AppContext.get(), uri)
            val duration = mediaPlayer.duration.toLong()
            mediaPlayer.reset()
            mediaPlayer.release()
            duration <= MAX_DURATION
        } catch (_: Exception) {
            true
        }

        // Opens the Uri only to read its length, and use closes the descriptor; a null descriptor
        // leaves the size null, which fails the check below.
        val videoFileSize = contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }

        // Example: a 90-minute, 500,000,000-byte video is uploaded; a 3-hour video or one over
        // 1,000,000,000 bytes gets the FILE_SIZE_EXCEEDED error without any upload.
        return if (isVideoDurationValid && videoFileSize != null && videoFileSize <= MAX_SIZE) {
            uri.upload(
                context = AppContext.get(),
                path = UPLOAD_VIDEO_PATH,
                headers = getUploadHeaders(),
                params = getUploadParams(),
                uploadId = uploadId,
                multipartDataKey = MULTIPART_DATA_KEY
            ).flatMap {
                // Only this final event carries the server response used to build the stored file.
                if (it.progress == 100) {
                    Single.fromCallable {
                        parseEkoFileEntity(it.responseBody).apply {
                            filePath = it.uri.path
                            // The database write is why this callable runs on Schedulers.io.
                            UserDatabase.get().fileDao().insert(this)
                        }.let { RawFileModelMapper().map(it) }
                    }.subscribeOn(Schedulers.io())
                        .flatMapPublisher { Flowable.just(AmityUploadResult.COMPLETE(AmityVideo(it))) }
                } else {
                    Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(it)))
                }
            }.onErrorReturn { AmityUploadResult.ERROR(it.parseErrorResponse()) }
        } else {
            Flowable.just(
                AmityUploadResult.ERROR(
                    AmityException.create(
                        "File size exceeded!", null, AmityError.FILE_SIZE_EXCEEDED
                    )
                )
            )
        }

    }

    class Builder {

        /**
         * lateinit: calling build before fileUri throws UninitializedPropertyAccessException.
         */
        private lateinit var uri: Uri
        private var uploadId: String? = null
        private var feedType: AmityContentFeedType? = null

        internal fun fileUri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        fun uploadId(uploadId: String): Builder {
            this.uploadId = uploadId
            return this
        }

        internal fun feedType(feedType: AmityContentFeedType): Builder {
            this.feedType = feedType
            return this
        }

        fun build(): AmityVideoUploadService =
            AmityVideoUploadService(uri, uploadId, feedType)
    }

}
