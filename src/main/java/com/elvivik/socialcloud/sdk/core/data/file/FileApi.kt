/*
 * Retrofit endpoints for one file by id: one reads it and one deletes it, and both return the file
 * DTO.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.syvavia.ekosdk.internal.api.dto.EkoFileDto
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

internal interface FileApi {
    /**
     * The id goes into the URL path, not the body.
     */
    @DELETE("api/v3/files/{fileId}")
    fun deleteFile(@Path("fileId") fileId: String): Single<EkoFileDto>

    @GET("api/v3/files/{fileId}")
    fun getFile(@Path("fileId") fileId: String): Single<EkoFileDto>
}
