/*
 * Uploads a content Uri as a multipart POST to a path on the SDK's HTTP endpoint. It streams
 * FileProperties as bytes go out and ends with the server's answer. upload does all its work
 * inside Flowable.create on the IO scheduler. When an upload id is given, the running Call and a
 * BehaviorProcessor of its progress are kept in the two maps, so cancel and properties can reach
 * them. Both entries are removed when the upload ends.
 */
package co.elvivik.rxupload

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.elvivik.socialcloud.sdk.AmityOkHttp
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.google.gson.JsonParser
import com.syvavia.ekosdk.internal.api.EkoEndpoint
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Uploads files as multipart requests to the SDK's server, reporting progress, and keeps each
 * running upload by its upload id so it can be watched and cancelled.
 */
object RxUploadService {

    /**
     * Built on first use by init, which upload calls before every request.
     */
    private var client: OkHttpClient? = null
    private val calls = ConcurrentHashMap<String, Call>()
    private val progress = ConcurrentHashMap<String, BehaviorProcessor<FileProperties>>()

    @JvmStatic
    fun init() {
        if (client == null) {
            client = AmityOkHttp.newBuilder().build()
        }
    }

    /**
     * Stops the upload with this id; its stream ends with an error.
     */
    @JvmStatic
    fun cancel(uploadId: String) {
        calls.remove(uploadId)?.cancel()
    }

    /**
     * The progress of the upload with this id; empty when no such upload runs.
     */
    @JvmStatic
    fun properties(uploadId: String): Flowable<FileProperties> {
        // A BehaviorProcessor replays its latest state to a new subscriber, and
        // onBackpressureLatest keeps only the newest state for a slow one.
        return progress[uploadId]?.onBackpressureLatest() ?: Flowable.empty()
    }

    internal fun upload(
        context: Context,
        uri: Uri,
        path: String,
        headers: Map<String, Any>,
        params: Map<String, Any>,
        uploadId: String?,
        multipartDataKey: String
    ): Flowable<FileProperties> {
        return Flowable.create<FileProperties>({ emitter ->
            val resolver = context.contentResolver
            val fileName = queryName(context, uri)
            // The mime type comes from the resolver, else from the Uri's file extension, else the
            // generic binary type.
            val mimeType = resolver.getType(uri)
                ?: MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                    ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
                ?: "application/octet-stream"
            // -1 marks an unknown size. OkHttp then sends the body without a fixed length.
            val fileSize = resolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
            // A second upload with the same id replaces the processor in the map.
            val processor = uploadId?.let { BehaviorProcessor.create<FileProperties>().also { p -> progress[it] = p } }

            val fileBody = object : RequestBody() {
                override fun contentType(): MediaType? = mimeType.toMediaTypeOrNull()
                override fun contentLength(): Long = fileSize
                override fun writeTo(sink: BufferedSink) {
                    val input = resolver.openInputStream(uri) ?: throw IOException("Cannot open $uri")
                    input.source().use { source ->
                        var written = 0L
                        val buffer = okio.Buffer()
                        while (true) {
                            val read = source.read(buffer, 8192)
                            if (read == -1L) break
                            sink.write(buffer, read)
                            written += read
                            // Progress stops at 99 while writing, so 100 is kept for the server's
                            // answer. For example, 5000 of 10000 bytes gives 5000 * 99 / 10000 =
                            // 49. An unknown size stays at 0.
                            val percent = if (fileSize > 0) ((written * 99) / fileSize).toInt() else 0
                            val state = FileProperties(uri, fileSize, fileName, mimeType, written, fileSize, percent)
                            processor?.onNext(state)
                            // Once the subscriber has cancelled, states still reach the processor
                            // but are no longer emitted on the Flowable.
                            if (!emitter.isCancelled) emitter.onNext(state)
                        }
                    }
                }
            }
            val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                params.forEach { (key, value) -> addFormDataPart(key, value.toString()) }
                addFormDataPart(multipartDataKey, fileName, fileBody)
            }.build()
            val request = Request.Builder()
                .url(EkoEndpoint.getHttpUrl().trimEnd('/') + "/" + path.trimStart('/'))
                .apply { headers.forEach { (key, value) -> header(key, value.toString()) } }
                .post(body)
                .build()
            init()
            val call = client!!.newCall(request)
            uploadId?.let { calls[it] = call }
            // Disposing the Flowable cancels the call, which makes execute or writeTo throw an
            // IOException.
            emitter.setCancellable { call.cancel() }
            try {
                call.execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    // A body that is not JSON parses to null. An error response then falls back to
                    // the unknown code and the HTTP reason phrase.
                    val json = try {
                        JsonParser.parseString(text)
                    } catch (e: RuntimeException) {
                        null
                    }
                    if (!response.isSuccessful) {
                        val error = json?.takeIf { it.isJsonObject }?.asJsonObject
                        val code = error?.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: AmityError.UNKNOWN.code
                        val message = error?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: response.message
                        throw AmityException.create(message, null, code)
                    }
                    val responseBody = json?.let {
                        // A JSON object with a files field is reduced to that field; any other
                        // JSON is passed on whole.
                        if (it.isJsonObject && it.asJsonObject.has("files")) it.asJsonObject.get("files") else it
                    } ?: com.google.gson.JsonNull.INSTANCE
                    val done = FileProperties(uri, fileSize, fileName, mimeType, fileSize, fileSize, 100, responseBody)
                    processor?.onNext(done)
                    emitter.onNext(done)
                    emitter.onComplete()
                }
            } catch (e: IOException) {
                // Network failures, including a cancel, become a connection error. Other runtime
                // exceptions leave the block, and Flowable.create passes them on as errors.
                emitter.tryOnError(AmityException.create(e.message, e, AmityError.CONNECTION_ERROR))
            } catch (e: AmityException) {
                emitter.tryOnError(e)
            } finally {
                // Runs after success and failure alike, so a finished upload leaves both maps and
                // watchers of properties always see completion.
                uploadId?.let {
                    calls.remove(it)
                    progress.remove(it)?.onComplete()
                }
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    private fun queryName(context: Context, uri: Uri): String {
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Uses the provider's display name when it has one. Otherwise the name is the
                    // last path segment, then "file".
                    cursor.getString(0)?.let { return it }
                }
            }
        } catch (e: RuntimeException) {
            // a Uri without a provider has no display name
        }
        return uri.lastPathSegment ?: "file"
    }
}
