/*
 * Sealed result type for an upload: progress updates, a finished file, an error, or cancellation.
 */
package com.elvivik.socialcloud.sdk.model.core.file.upload

import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo

/**
 * Because T is out, the cases typed Nothing fit any AmityUploadResult<T>; only COMPLETE carries a
 * file.
 */
sealed class AmityUploadResult<out T : AmityFileInfo?> {
    data class PROGRESS(val uploadInfo: AmityUploadInfo) : AmityUploadResult<Nothing>()
    data class COMPLETE<T: AmityFileInfo>(val file: T) : AmityUploadResult<T>()
    data class ERROR(val error: AmityException) : AmityUploadResult<Nothing>()
    object CANCELLED : AmityUploadResult<Nothing>()
}
