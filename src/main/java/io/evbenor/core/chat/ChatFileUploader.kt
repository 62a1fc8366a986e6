package io.evbenor.core.chat

import io.evbenor.core.platform.PlatformFile

interface ChatFileUploader {

  /**
   * An upload either yields a location string or a failure reason; callers must handle both.
   */
  sealed interface UploadFileResult {
    data class Uploaded(val getLocation: String) : UploadFileResult
    data class UploadFailed(val reason: String) : UploadFileResult
  }

  /**
   * Uploads the given file and returns the result of the upload.
   */
  suspend fun uploadFile(file: PlatformFile): UploadFileResult

  fun setRoomUUID(uuid: String)
}
