/*
 * Fetches an image by file id through a new FileRepository's getImage and returns its nullable
 * result unchanged.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage

class ImageGetUseCase {

    fun execute(fileId: String): AmityImage? {
        val repository = FileRepository()
        return repository.getImage(fileId)
    }
}
