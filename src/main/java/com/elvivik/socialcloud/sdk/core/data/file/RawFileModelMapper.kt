/*
 * Turns a stored file entity into the public raw-file model, refining its file type with the mime
 * type. The file properties are computed once and used for both the type check and the model.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import co.elvivik.rxupload.FileProperties

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileType
import com.elvivik.socialcloud.sdk.model.core.file.AmityRawFile
import com.syvavia.ekosdk.internal.EkoFileEntity
import com.syvavia.ekosdk.internal.mapper.AmityFilePropertiesMapper

internal class RawFileModelMapper : ModelMapper<EkoFileEntity, AmityRawFile>() {
    override fun map(entity: EkoFileEntity): AmityRawFile {
        // The !! throws if the properties mapper returns null, so every entity passed in must
        // produce properties.
        val fileProps = AmityFilePropertiesMapper().map(entity)!!
        return AmityRawFile(
            fileId = entity.fileId,
            fileType = getPublicFileType(entity, fileProps),
            filePath = entity.filePath,
            properties = fileProps
        )
    }

    // The stored type is refined by the mime type: audio files become AUDIO, image "videos" become IMAGE
    private fun getPublicFileType(entity: EkoFileEntity, fileProps: FileProperties): AmityFileType {
        // Example: a stored FILE whose mime type is "Audio/mpeg" becomes AUDIO, because the prefix
        // check ignores case. A stored VIDEO with mime type "image/gif" becomes IMAGE. Every other
        // stored type passes through unchanged, whatever its mime type.
        return when (val fileType = AmityFileType.enumOf(entity.fileType)) {
            AmityFileType.FILE -> {
                if (fileProps.mimeType.startsWith("audio", true)) {
                    AmityFileType.AUDIO
                } else {
                    // A FILE whose mime type does not start with audio keeps the FILE type.
                    fileType
                }
            }
            AmityFileType.VIDEO -> {
                if (fileProps.mimeType.startsWith("image", true)) {
                    AmityFileType.IMAGE
                } else {
                    fileType
                }
            }
            else -> fileType
        }
    }
}
