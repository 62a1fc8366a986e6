/*
 * Uploads the file at a Uri to the "api/v3/files" endpoint and turns each upload update into an
 * AmityUploadResult carrying an AmityFile. An update whose progress is not 100 is emitted as
 * PROGRESS. At 100, the response body is parsed into a file entity, given the Uri's local path,
 * inserted through the file DAO, mapped, and emitted as COMPLETE. Instances are built through
 * Builder, where the internal fileUri call must come before build.
 */
package com.elvivik.socialcloud.sdk.infra.upload

import android.net.Uri
import co.elvivik.rxupload.extension.upload
import com.elvivik.socialcloud.sdk.core.data.file.RawFileModelMapper
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

private const val MULTIPART_DATA_KEY = "file"

class AmityFileUploadService private constructor(
    val uri: Uri,
    val uploadId: String?
) : AmityUploadService<AmityUploadResult<AmityFile>>() {

    override fun getUploadParams(): Map<String, Any> {
        return emptyMap()
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityFile>> {
        // No schedulers are set on the upload here, unlike the insert step, so updates arrive on
        // the thread the upload emits on. Errors from the upload or the insert become one ERROR
        // item, after which the stream completes.
        return uri.upload(
            AppContext.get(),
            "api/v3/files",
            uploadHeaders,
            uploadParams,
            uploadId
        ).flatMap { ekoUploadInfo ->
            // Upload finished: store the file entity and emit the completed result
            if (ekoUploadInfo.progress == 100) {
                // The blocking insert runs on IO, and the result is observed on the main thread.
                Single.fromCallable {
                    val ekoObject = parseEkoFileEntity(ekoUploadInfo.responseBody)
                    ekoObject.setFilePath(ekoUploadInfo.uri.path)
                    val db = UserDatabase.get()
                    db.fileDao().insert(ekoObject)
                    RawFileModelMapper().map(ekoObject)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapPublisher { result ->
                        Flowable.just<AmityUploadResult<AmityFile>>(
                            AmityUploadResult.COMPLETE(
                                AmityFile(result)
                            )
                        )
                    }
            } else {
                Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(ekoUploadInfo)))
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
         * Reading the lateinit uri throws UninitializedPropertyAccessException if fileUri was not
         * called first. uploadId stays null unless it is set.
         */
        fun build() = AmityFileUploadService(uri, uploadId)
    }
}
