package co.elvivik.rxupload

import android.net.Uri
import com.google.gson.JsonElement
import com.google.gson.JsonNull

/**
 * The state of one upload: the file's Uri, size, name and mime type, the bytes sent so far out of
 * the request's length, the percentage done, and the server's answer once it is done.
 */
data class FileProperties(
    val uri: Uri,
    val fileSize: Long,
    val fileName: String,
    val mimeType: String,
    val bytesWritten: Long,
    val contentLength: Long,
    val progress: Int,
    val responseBody: JsonElement = JsonNull.INSTANCE
)
