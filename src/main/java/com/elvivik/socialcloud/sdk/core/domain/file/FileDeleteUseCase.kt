/*
 * Deletes a file by id through a new FileRepository and hands back its Completable for the caller
 * to subscribe to.
 */
package com.elvivik.socialcloud.sdk.core.domain.file

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import io.reactivex.rxjava3.core.Completable

class FileDeleteUseCase {

    fun execute(fileId: String): Completable {
        val repository = FileRepository()
        return repository.deleteFile(fileId)
    }
}
