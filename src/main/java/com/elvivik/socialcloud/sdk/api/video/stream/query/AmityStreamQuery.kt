/*
 * Collects the stream statuses to filter on through a builder, then turns them into a paged
 * Flowable of streams through a use case. Call build first, then query.
 */
package com.elvivik.socialcloud.sdk.api.video.stream.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.syvavia.ekosdk.internal.usecase.stream.StreamQueryPagingDataUseCase
import io.reactivex.rxjava3.core.Flowable

class AmityStreamQuery(private val statuses: Array<AmityStream.Status>) {

    /**
     * Query all streams that have a status based on the collected query parameters of this [Builder].
     */
    fun query(): Flowable<PagingData<AmityStream>> {
        return StreamQueryPagingDataUseCase().execute(statuses)
    }

    class Builder {

        /**
         * Defaults to IDLE alone, so a builder whose setStatus is never called filters on that
         * single status.
         */
        private var statuses = arrayOf(AmityStream.Status.IDLE)

        fun setStatus(statuses: Array<AmityStream.Status>): Builder {
            // The array is stored by reference, not copied, so changing it after this call changes
            // what build passes on.
            this.statuses = statuses
            return this
        }

        fun build(): AmityStreamQuery {
            return AmityStreamQuery(
                statuses = statuses
            )
        }
    }
}
