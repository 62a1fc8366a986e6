/*
 * Fetches a generic file record by id from a new FileRepository and returns its nullable result
 * unchanged.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityFile

class FileGetUseCase {

    fun execute(fileId: String): AmityFile? {
        val repository = FileRepository()
        return repository.getFile(fileId)
    }
}
