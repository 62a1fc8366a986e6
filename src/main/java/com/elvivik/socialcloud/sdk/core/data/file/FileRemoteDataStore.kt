/*
 * Calls the file endpoints over HTTP; delete reduces the response to the deleted file's id, while
 * get returns the DTO unchanged.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import io.reactivex.rxjava3.core.Single

internal class FileRemoteDataStore {

    fun deleteFile(fileId: String): Single<String> {
        return AmityHttpClient.get(FileApi::class)
            .flatMap { it.deleteFile(fileId) }
            .map { it.fileId ?: "" }
    }

    fun getFile(fileId: String): Single<EkoFileDto> {
        return AmityHttpClient.get(FileApi::class)
            .flatMap { it.getFile(fileId) }
    }

}
