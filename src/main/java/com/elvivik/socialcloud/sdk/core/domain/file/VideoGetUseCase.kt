/*
 * Fetches a video by file id from a new FileRepository and passes back the nullable result
 * unchanged.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo

class VideoGetUseCase {

    fun execute(fileId: String): AmityVideo? {
        val repository = FileRepository()
        return repository.getVideo(fileId)
    }
}
