/*
 * Stores a channel query response after first trying to fetch markers for the channels whose type
 * supports marker sync.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.marker.channel.ChannelMarkerRepository
import com.elvivik.socialcloud.sdk.core.MarkerSyncEngine
import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import com.syvavia.ekosdk.internal.persister.DtoPersister
import io.reactivex.rxjava3.core.Completable

internal class ChannelQueryDtoPersister() : DtoPersister<ChannelQueryDto> {

    /**
     * Channels whose type MarkerSyncEngine does not support are dropped from the marker fetch but
     * still persisted. An empty id list still goes to fetchChannelMarker.
     */
    override fun persistDto(dto: ChannelQueryDto): Completable {
        val channelIDs = dto.channelDtoList.filter {
            MarkerSyncEngine.isMarkerSyncSupport(it.type)
        }.map {
            it.channelId
        }
        // onErrorComplete turns a failed marker fetch into completion, so the channels are still
        // persisted. Persisting starts only after the fetch finishes.
        return ChannelMarkerRepository().fetchChannelMarker(channelIDs)
            .onErrorComplete()
            .andThen(ChannelQueryPersister().persist(dto))
    }
}
