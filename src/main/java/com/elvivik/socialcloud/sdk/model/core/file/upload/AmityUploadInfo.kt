/*
 * Wraps a FileProperties and exposes its upload progress as read-only properties whose getters
 * read the wrapped object on every access.
 */
package com.elvivik.socialcloud.sdk.model.core.file.upload

import android.net.Uri
import co.elvivik.rxupload.FileProperties

class AmityUploadInfo(private val fileProperties: FileProperties) {

    val bytesWritten: Long
        get() = fileProperties.bytesWritten

    val progressPercentage: Int
        get() = fileProperties.progress

    val contentLength: Long
        get() = fileProperties.contentLength

    /**
     * Gives only the path part of the URI, which can be null.
     */
    @Deprecated("Please use getFileUri() instead")
    val filePath: String?
        get() = fileProperties.uri.path

    val fileUri: Uri
        get() = fileProperties.uri

}
