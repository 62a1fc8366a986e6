/*
 * Holds the five query parameters supplied by a subclass and hands them to the paging use case
 * when query() is called.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.chat.domain.channel.GetChannelPagingDataUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import io.reactivex.rxjava3.core.Flowable

abstract class AmityChannelQuery(
    private val isDeleted : Boolean?,
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags
) {
    /**
     * Each call creates a new GetChannelPagingDataUseCase and calls execute again with the same
     * stored values. Nothing is cached here.
     */
    fun query() : Flowable<PagingData<AmityChannel>> {

        return GetChannelPagingDataUseCase().execute(
            isDeleted,
            types,
            filter,
            includingTags,
            excludingTags
        )
    }
}
