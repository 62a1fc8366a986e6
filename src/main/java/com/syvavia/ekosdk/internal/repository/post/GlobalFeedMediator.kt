/*
 * Fetches the unfiltered global post feed from the remote store page by page and writes each page
 * locally through PostQueryPersister. It is keyed by GlobalFeedKeyCreator under the GLOBAL_FEED
 * nonce. getFirstPageRequest and getFetchByTokenRequest both go through getRequest, which differs
 * only in whether a page size or a cursor is passed.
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

internal class GlobalFeedMediator : QueryStreamMediator<PostEntity, EkoPostQueryDto>(
        nonce = AmityNonce.GLOBAL_FEED,
        queryStreamKeyCreator = GlobalFeedKeyCreator()
) {
    override fun getFirstPageRequest(pageSize: Int): Single<EkoPostQueryDto> = getRequest(pageSize)

    override fun getFetchByTokenRequest(token: String): Single<EkoPostQueryDto> = getRequest(token = token)

    override fun persistResponse(dto: EkoPostQueryDto): Completable = PostQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: EkoPostQueryDto): QueryStreamQueryToken {
        // The key creator is built again here, with no arguments, and is not taken from the base
        // class. Post ids follow response order, and null posts gives an empty list.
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
     * Only limit or token is non-null in practice, depending on whether the first page or a later
     * page is being fetched.
     */
    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoPostQueryDto> {
        return PostRemoteDataStore().getGlobalFeedPosts(
                limit,
                token
        ).toRx2()
    }
}
