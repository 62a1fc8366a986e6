/*
 * Turns a platform file into an upload result in two network steps: it gets a presigned URL pair
 * for the file name in the current room, then PUTs the bytes with that service's HTTP client.
 * setRoomUUID changes the room for later uploads.
 */
package io.evbenor.core.chat

import io.evbenor.core.network.PresignedUrlApiService
import io.evbenor.core.platform.PlatformFile
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

/**
 * Uploads a chat file: the API gives a presigned pair of URLs for the room, the file is PUT to
 * the first, and the second is where others read it.
 */
internal class DefaultChatFileUploader(
    private var roomId: String,
    private val presignedUrlService: PresignedUrlApiService,
) : ChatFileUploader {

    override suspend fun uploadFile(file: PlatformFile): ChatFileUploader.UploadFileResult {
        // When no URL pair comes back, the method returns a failure here and makes no PUT request.
        val presigned = presignedUrlService.getPresignedUrlByRoomUuid(file.name, roomId)
            ?: return ChatFileUploader.UploadFileResult.UploadFailed("no upload URL for ${file.name}")
        // Only the PUT is inside this try, so an exception from the presigned lookup above reaches
        // the caller instead of becoming UploadFailed.
        return try {
            val response = presignedUrlService.client.put(presigned.data.putLocation) {
                // If the file has no MIME type, the request uses application/octet-stream. A
                // malformed type makes ContentType.parse throw, and the catch turns that into
                // UploadFailed.
                contentType(file.mimeType?.let { ContentType.parse(it) } ?: ContentType.Application.OctetStream)
                setBody(file.content)
            }
            if (response.status.isSuccess()) {
                // A success returns the get location, not the put location.
                ChatFileUploader.UploadFileResult.Uploaded(presigned.data.getLocation)
            } else {
                ChatFileUploader.UploadFileResult.UploadFailed("upload failed: ${response.status}")
            }
        } catch (e: Exception) {
            ChatFileUploader.UploadFileResult.UploadFailed(e.message ?: "upload failed")
        }
    }

    override fun setRoomUUID(uuid: String) {
        roomId = uuid
    }
}
