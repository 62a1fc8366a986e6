/*
 * Gets a raw file by id as an RxJava Single from a new FileRepository; unlike the sibling getters,
 * the result is non-null and arrives on subscription.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityRawFile
import io.reactivex.rxjava3.core.Single

class RawFileGetUseCase {

    fun execute(fileId: String): Single<AmityRawFile> {
        val repository = FileRepository()
        return repository.getRawFile(fileId)
    }
}
