/*
 * Exposes the read-only properties that all uploaded files share. Each getter reads through to the
 * wrapped AmityRawFile on every access, so nothing is cached, and subclasses supply the Parcelable
 * implementation.
 */
package com.elvivik.socialcloud.sdk.model.core.file

import android.net.Uri
import android.os.Parcelable

/** Base representation of the file data uploaded using FileRepository */
abstract class AmityFileInfo internal constructor(internal val rawFile: AmityRawFile) : Parcelable {
    val fileId: String
        get() = rawFile.fileId

    val url: String?
        get() = rawFile.url

    val fileExtension: String
        get() = rawFile.fileExtension

    val fileName: String?
        get() = rawFile.fileName

    val mimeType: String?
        get() = rawFile.mimeType

    val fileSize: Int
        get() = rawFile.fileSize

    @Deprecated("Please use getUri() instead")
    val filePath: String? get() = rawFile.filePath?.let { Uri.parse(it) }?.path

    val uri: Uri? get() = rawFile.filePath?.let { Uri.parse(it) }

    @Deprecated("Please use AmityCoreClient.newFileRepository().getUploadInfo() instead")
    val progressPercentage: Int
        get() = rawFile.progressPercentage
}
