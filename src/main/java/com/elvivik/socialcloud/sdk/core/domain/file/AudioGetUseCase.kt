/*
 * Fetches an audio record by file id from a new FileRepository and passes its nullable result
 * straight back.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityAudio

class AudioGetUseCase {

    fun execute(fileId: String): AmityAudio? {
        val repository = FileRepository()
        return repository.getAudio(fileId)
    }
}
