/*
 * Fetches the content-check settings over HTTP through the Retrofit interface above.
 */
package com.elvivik.socialcloud.sdk.core.data.content

import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto
import io.reactivex.rxjava3.core.Single

internal class ContentCheckRemoteDataStore {

    fun fetchContentCheck(): Single<ContentCheckListDto> {
        // The client arrives as a Single, so flatMap chains the request onto it and errors from
        // either step reach the subscriber.
        return AmityHttpClient.get(AmityContentCheckApi::class)
            .flatMap { it.getContentCheck() }
    }

}
