/*
 * Calls getImageNow rather than getImage on a new FileRepository and returns the nullable image it
 * yields.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage

class ImageGetNowUseCase {

    fun execute(fileId: String): AmityImage? {
        val repository = FileRepository()
        return repository.getImageNow(fileId)
    }
}
