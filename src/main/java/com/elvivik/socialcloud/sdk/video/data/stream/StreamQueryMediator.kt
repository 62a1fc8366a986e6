/*
 * Pages the stream list for a set of statuses from the server into the local store. It records
 * each page's stream ids in a query token under nonce 120 and a key built from the statuses.
 */
package com.elvivik.socialcloud.sdk.video.data.stream

import co.elvivik.rxbridge.toRx2
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoStreamQueryDto
import com.syvavia.ekosdk.internal.entity.EkoStreamEntity
import com.syvavia.ekosdk.internal.keycreator.StreamKeyCreator
import com.syvavia.ekosdk.internal.mediator.QueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import io.reactivex.Completable
import io.reactivex.Single

internal class StreamQueryMediator(
    private val statuses: List<String>
) : QueryStreamMediator<EkoStreamEntity, EkoStreamQueryDto>(
    nonce = 120,
    queryStreamKeyCreator = StreamKeyCreator(statuses)
) {

    override fun getFirstPageRequest(pageSize: Int): Single<EkoStreamQueryDto> = getRequest(pageSize, null)

    override fun getFetchByTokenRequest(token: String): Single<EkoStreamQueryDto> = getRequest(null, token)

    /**
     * Saves through StreamRepository.persist, so files and users are stored along with the
     * streams.
     */
    override fun persistResponse(dto: EkoStreamQueryDto): Completable {
        return StreamRepository().persist(dto.result).toRx2()
    }

    override fun convertResponseToQueryToken(dto: EkoStreamQueryDto): QueryStreamQueryToken {
        return QueryStreamQueryToken(
            queryStreamKeyCreator,
            dto.token.next,
            dto.token.previous,
            dto.result.streams.map { it.streamId }
        )
    }

    private fun getRequest(limit: Int?, token: String?): Single<EkoStreamQueryDto> {
        // An empty status list is sent as null, so no statuses[] filter goes out. The Rx3 call is
        // bridged back to Rx2 for the base class.
        return AmityHttpClient.get(StreamApi::class)
            .flatMap { it.queryStreams(statuses.takeIf { s -> s.isNotEmpty() }, limit, token) }
            .toRx2()
    }
}
