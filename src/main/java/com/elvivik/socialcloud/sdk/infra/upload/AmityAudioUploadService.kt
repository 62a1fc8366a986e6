/*
 * Uploads the file at a Uri to the "api/v3/files" endpoint, passing this class's empty headers and
 * params, and maps the upload's updates into an AmityUploadResult stream. An update whose progress
 * is not 100 becomes PROGRESS. The update at 100 has its response parsed, saved through the file
 * DAO and emitted as COMPLETE wrapping an AmityAudio. A failure anywhere in the chain becomes one
 * ERROR item instead of an error signal.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.core.data.file.RawFileModelMapper
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class AmityAudioUploadService private constructor(
    val uri: Uri,
    val uploadId: String?
) : AmityUploadService<AmityUploadResult<AmityAudio>>() {

    override fun getUploadParams(): Map<String, Any> {
        return emptyMap()
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return emptyMap()
    }

    /**
     * The upload is subscribed on the IO scheduler and its updates are observed on the Android
     * main thread. The database step for the final update is moved back to IO.
     */
    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityAudio>> {
        return uri.upload(
            AppContext.get(),
            "api/v3/files",
            uploadHeaders,
            uploadParams,
            uploadId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { ekoUploadInfo ->
                // Upload finished: store the file entity and emit the completed result
                if (ekoUploadInfo.progress == 100) {
                    // Parsing, inserting and mapping run in one callable, so the stored row and
                    // the emitted model come from the same entity. An update at 99 skips this
                    // block and yields only PROGRESS.
                    Single.fromCallable {
                        val ekoObject = parseEkoFileEntity(ekoUploadInfo.responseBody)
                        ekoObject.setFilePath(ekoUploadInfo.uri.path)
                        val db = UserDatabase.get()
                        db.fileDao().insert(ekoObject)
                        RawFileModelMapper().map(ekoObject)
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapPublisher { result ->
                            Flowable.just<AmityUploadResult<AmityAudio>>(
                                AmityUploadResult.COMPLETE(
                                    AmityAudio(result)
                                )
                            )
                        }

                } else {
                    Flowable.just(
                        AmityUploadResult.PROGRESS(AmityUploadInfo(ekoUploadInfo))
                    )
                }
            }.onErrorReturn { throwable ->
                AmityUploadResult.ERROR(parseErrorResponse(throwable))
            }
    }

    class Builder {
        private lateinit var uri: Uri
        private var uploadId: String? = null

        internal fun fileUri(uri: Uri): Builder {
            this.uri = uri
            return this
        }

        fun uploadId(uploadId: String): Builder {
            this.uploadId = uploadId
            return this
        }

        /**
         * Instances come only from here. If fileUri was never called, reading the lateinit uri
         * throws UninitializedPropertyAccessException.
         */
        fun build() = AmityAudioUploadService(uri, uploadId)
    }
}
