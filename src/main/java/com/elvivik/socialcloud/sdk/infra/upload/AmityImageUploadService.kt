/*
 * Uploads one image through the rx upload extension with a fullImage form parameter and no extra
 * headers. Progress updates pass through as PROGRESS. The update at 100 percent carries the
 * server's answer, which is parsed into a file entity, stored in the file table with its local
 * path, and emitted as COMPLETE.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.core.data.file.RawFileModelMapper
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

private const val UPLOAD_IMAGE_PATH = "api/v3/images"

private const val MULTIPART_DATA_KEY = "file"

/**
 * Uploads an image Uri to the images endpoint, emitting progress updates, then one completed
 * AmityImage, or an error as a value. With isFullImage the server keeps the full-size image as
 * well as the smaller sizes.
 */
class AmityImageUploadService private constructor(
    val uri: Uri,
    val uploadId: String?,
    val isFullImage: Boolean
) : AmityUploadService<AmityUploadResult<AmityImage>>() {

    override fun getUploadParams(): Map<String, Any> {
        // For example, isFullImage true sends fullImage=true; the builder's default sends false.
        return mapOf("fullImage" to isFullImage)
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityImage>> {
        // uploadHeaders and uploadParams read the two overrides above through their getters.
        // onErrorReturn turns any failure into one final ERROR value, so subscribers see the
        // stream complete instead of receiving onError.
        return uri.upload(
            AppContext.get(),
            UPLOAD_IMAGE_PATH,
            uploadHeaders,
            uploadParams,
            uploadId,
            MULTIPART_DATA_KEY
        ).flatMap { ekoUploadInfo ->
            if (ekoUploadInfo.progress == 100) {
                // Parsing and the database insert run on the IO scheduler, off the thread that
                // delivers progress.
                Single.fromCallable {
                    val ekoObject = parseEkoFileEntity(ekoUploadInfo.responseBody)
                    // The entity is stored with the path of the Uri that the upload info reports.
                    ekoObject.setFilePath(ekoUploadInfo.uri.path)
                    UserDatabase.get().fileDao().insert(ekoObject)
                    RawFileModelMapper().map(ekoObject)
                }.subscribeOn(Schedulers.io())
                    .flatMapPublisher { result ->
                        Flowable.just<AmityUploadResult<AmityImage>>(AmityUploadResult.COMPLETE(AmityImage(result)))
                    }
            } else {
                Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(ekoUploadInfo)))
            }
        }.onErrorReturn { throwable ->
            AmityUploadResult.ERROR(parseErrorResponse(throwable))
        }
    }

    class Builder {
        /**
         * Because this is lateinit, calling build() before fileUri throws
         * UninitializedPropertyAccessException. fileUri is internal, so only SDK code can set it.
         */
        private lateinit var uri: Uri
        private var uploadId: String? = null
        private var isFullImage: Boolean = false

        internal fun fileUri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        fun isFullImage(isFullImage: Boolean): Builder {
            this.isFullImage = isFullImage
            return this
        }

        fun uploadId(uploadId: String): Builder {
            this.uploadId = uploadId
            return this
        }

        fun build() = AmityImageUploadService(uri, uploadId, isFullImage)
    }
}
