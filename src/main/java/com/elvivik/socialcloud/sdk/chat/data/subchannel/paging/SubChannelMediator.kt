/*
 * Pages one channel's sub-channels from the server into local storage and exposes them as a
 * stream. First-page and token requests both go through getRequest with the channel id, the
 * main-sub-channel exclusion and the deleted flag. Each response first fetches markers for
 * marker-sync-capable sub-channels and is then persisted. Its next and previous tokens and its ids
 * then become a query token. The stream is read from the repository with the shared key creator
 * and nonce.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelQueryPersister
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.elvivik.socialcloud.sdk.core.MarkerSyncEngine
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.subchannel.AmitySubChannel
import com.syvavia.ekosdk.internal.SubChannelEntity
import com.syvavia.ekosdk.internal.api.dto.SubChannelQueryDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The key creator is built from the same channelId and isDeleted as the requests, so the stream
 * and the query token share one filter.
 */
class SubChannelMediator(private val channelId: String ,private val excludeMainSubChannel: Boolean, private val isDeleted: Boolean) : DynamicQueryStreamMediator<SubChannelEntity, SubChannelQueryDto, AmitySubChannel>(
    121,
    SubChannelKeyCreator(channelId, isDeleted)
) {
    override fun provideReactorPublisher(): Flowable<AmitySubChannel> {
        return SubChannelRepository().getLatestSubChannel(
            isDeleted,
            dynamicQueryStreamKeyCreator,
            nonce
        ).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<SubChannelQueryDto> {
        return getRequest(pageSize, null)
    }

    override fun getFetchByTokenRequest(token: String): Single<SubChannelQueryDto> {
        return getRequest(null, token)
    }

    override fun persistResponse(dto: SubChannelQueryDto): Completable {

        // Sub-channels with a null id are dropped from the marker fetch.
        val supportedMarkerSyncChannelIds = dto.subChannels
            .filter { MarkerSyncEngine.isMarkerSyncSupport(it.channelType) }
            .mapNotNull { it.subChannelId }

        // onErrorComplete swallows a failed marker fetch, so persisting still runs, but only after
        // that fetch ends.
        return SubChannelMarkerRepository().fetchSubChannelMarker(supportedMarkerSyncChannelIds)
            .onErrorComplete()
            .andThen(SubChannelQueryPersister().persist(dto)).toRx2()

    }

    override fun convertResponseToQueryToken(dto: SubChannelQueryDto): QueryStreamQueryToken {
        // Null ids become empty strings, so the id list keeps one entry per returned sub-channel.
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator,
            dto.token?.next,
            dto.token?.previous,
            dto.subChannels.map { it.subChannelId ?: "" }
        )
    }

    /**
     * Callers set only one of limit and token: the first page passes its size, and later pages
     * pass a token.
     */
    private fun getRequest(limit: Int?, token: String?): Single<SubChannelQueryDto> {
        return SubChannelRemoteDataStore().querySubChannels(
            channelId,
            excludeMainSubChannel,
            isDeleted,
            QueryOptionsRequestParams(
                limit,
                token
            )
        ).toRx2()
    }

    override fun forceRefresh(): Boolean {
        return true
    }
}
