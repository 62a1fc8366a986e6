/*
 * Provides paged streams filtered by the given statuses as a Flowable of PagingData, delegating to
 * a new StreamRepository on each call.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.elvivik.socialcloud.sdk.video.data.stream.StreamRepository
import io.reactivex.rxjava3.core.Flowable

class StreamQueryPagingDataUseCase {
    fun execute(statuses: Array<AmityStream.Status>): Flowable<PagingData<AmityStream>> {
        return StreamRepository().getStreamCollectionPagingData(statuses)
    }
}
