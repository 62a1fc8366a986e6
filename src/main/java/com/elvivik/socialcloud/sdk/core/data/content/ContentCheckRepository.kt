/*
 * Repository entry point for content-check settings; it passes straight through to the remote
 * store without caching.
 */
package com.elvivik.socialcloud.sdk.core.data.content

import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.api.dto.ContentCheckListDto
import io.reactivex.rxjava3.core.Single

internal class ContentCheckRepository : EkoObjectRepository() {
    
    fun fetchContentCheck(): Single<ContentCheckListDto> {
        // A fresh remote store per call works because that store keeps no state.
        return ContentCheckRemoteDataStore().fetchContentCheck()
    }

}
