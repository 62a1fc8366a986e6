/*
 * Drives remote paging of channels for one query: it builds first-page and next-page requests,
 * stores each response locally and turns it into a query token. The token carries the page cursors
 * and the channel ids of the page under the shared ChannelKeyCreator key. Reads come from the
 * repository's latest-channel publisher. Calls return RxJava 3 types that toRx2 turns into RxJava
 * 2 ones.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import co.elvivik.rxbridge.toRx2
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelHelper
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.internal.EkoChannelEntity
import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The nonce 117 and the key creator arguments match the ones ChannelPagingDao uses to build its
 * local query.
 */
internal class ChannelMediator(
    private val types: Set<AmityChannel.Type>,
    private val filter: AmityChannelFilter,
    private val includingTags: AmityTags,
    private val excludingTags: AmityTags,
    private val isDeleted: Boolean?
) : DynamicQueryStreamMediator<EkoChannelEntity, ChannelQueryDto, AmityChannel>(
    nonce = 117,
    dynamicQueryStreamKeyCreator = ChannelKeyCreator(
        types,
        filter,
        includingTags,
        excludingTags,
        isDeleted
    )
) {
    /**
     * Passes the same filters, key creator and nonce to the repository, so the published channel
     * follows this query.
     */
    override fun provideReactorPublisher(): Flowable<AmityChannel> {
        return ChannelRepository().getLatestChannel(
            types,
            filter,
            includingTags,
            excludingTags,
            isDeleted,
            dynamicQueryStreamKeyCreator,
            nonce
        ).toRx2()
    }

    /**
     * Returns true for every query, with no condition.
     */
    override fun forceRefresh(): Boolean = true

    /**
     * The first page sends a limit and no token, while later pages send only the token with a null
     * limit.
     */
    override fun getFirstPageRequest(limit: Int): Single<ChannelQueryDto> = getRequest(limit, null)

    override fun getFetchByTokenRequest(queryToken: String): Single<ChannelQueryDto> =
        getRequest(null, queryToken)

    /**
     * The persister returns an RxJava 3 Completable, which toRx2 adapts to the RxJava 2 type this
     * mediator uses.
     */
    override fun persistResponse(response: ChannelQueryDto): Completable =
        ChannelQueryDtoPersister().persistDto(response).toRx2()

    /**
     * A null channel list gives an empty id list, and a null token leaves both cursors null.
     */
    override fun convertResponseToQueryToken(response: ChannelQueryDto): DynamicQueryStreamQueryToken {
        return DynamicQueryStreamQueryToken(
            dynamicQueryStreamKeyCreator = dynamicQueryStreamKeyCreator,
            next = response.token?.next,
            previous = response.token?.previous,
            primaryKeys = response.channelDtoList?.map { it.channelId } ?: emptyList()
        )
    }

    /**
     * Types go through ChannelHelper and the filter is sent as its apiKey, the same forms that
     * ChannelKeyCreator uses for its key map.
     */
    private fun getRequest(limit: Int?, nextPageToken: String?): Single<ChannelQueryDto> =
        ChannelRemoteDataStore().queryChannels(
            ChannelHelper.getChannelTypes(types),
            filter.apiKey,
            includingTags,
            excludingTags,
            isDeleted,
            options = QueryOptionsRequestParams(limit, nextPageToken)
        ).toRx2()
}
