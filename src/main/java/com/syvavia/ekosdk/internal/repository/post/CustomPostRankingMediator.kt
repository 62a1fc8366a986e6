/*
 * Fetches the custom-ranked global post feed from the remote store page by page, with no filters,
 * and writes each page locally through PostQueryPersister. It uses the same GlobalFeedKeyCreator
 * as GlobalFeedMediator but registers under the GLOBAL_FEED_V5 nonce. The only other difference is
 * that getRequest calls getCustomRankingPosts.
 */
package com.syvavia.ekosdk.internal.repository.post

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.social.data.post.PostQueryPersister
import com.elvivik.socialcloud.sdk.social.data.post.PostRemoteDataStore
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.mediator.QueryStreamMediator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken

import io.reactivex.Completable
import io.reactivex.Single

internal class CustomPostRankingMediator : QueryStreamMediator<PostEntity, EkoPostQueryDto>(
        nonce = AmityNonce.GLOBAL_FEED_V5,
        queryStreamKeyCreator = GlobalFeedKeyCreator()
) {
    override fun getFirstPageRequest(pageSize: Int): Single<EkoPostQueryDto> = getRequest(pageSize)

    override fun getFetchByTokenRequest(token: String): Single<EkoPostQueryDto> = getRequest(token = token)

    override fun persistResponse(dto: EkoPostQueryDto): Completable = PostQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: EkoPostQueryDto): QueryStreamQueryToken {
        // A new GlobalFeedKeyCreator is built here instead of reusing the instance given to the
        // base class, and it takes no arguments. A null posts list gives an empty id list.
        return QueryStreamQueryToken(
                GlobalFeedKeyCreator(),
                dto.paging.next,
                dto.paging?.previous,
                dto.posts?.map { it.postId } ?: emptyList()
        )
    }

    override fun forceRefresh(): Boolean {
        return true
    }

    /**
     * Each caller sets only one of limit and token: the first page sends a size, and later pages
     * send a cursor.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoPostQueryDto> {
        return PostRemoteDataStore().getCustomRankingPosts(
                limit,
                token
        ).toRx2()
    }
}
