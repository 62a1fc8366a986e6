package co.elvivik.rxupload.extension

import android.content.Context
import android.net.Uri
import co.elvivik.rxupload.FileProperties
import co.elvivik.rxupload.RxUploadService
import io.reactivex.rxjava3.core.Flowable

/**
 * Uploads the file at this Uri to [path] on the SDK's server as the multipart part
 * [multipartDataKey], with [params] as form fields; emits the progress and, last, the answer.
 */
fun Uri.upload(
    context: Context,
    path: String,
    headers: Map<String, Any> = emptyMap(),
    params: Map<String, Any> = emptyMap(),
    uploadId: String? = null,
    multipartDataKey: String = "file"
): Flowable<FileProperties> =
    RxUploadService.upload(context, this, path, headers, params, uploadId, multipartDataKey)
