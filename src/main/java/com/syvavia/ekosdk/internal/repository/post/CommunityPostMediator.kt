/*
 * Fetches a community's post feed from the remote store page by page and writes each page locally.
 * The filters are sort order, deletion state, feed type and post types. Both page requests go
 * through getRequest, which sends either a page size or a paging token. persistResponse stores the
 * returned DTO through PostQueryPersister. convertResponseToQueryToken turns the page's paging
 * cursors and post ids into a token keyed by the CommunityPostKeyCreator built from the same
 * constructor arguments, so those arguments shape both the key and every request.
 */
package com.syvavia.ekosdk.internal.repository.post

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostQueryPersister
import com.elvivik.socialcloud.sdk.social.data.post.PostRemoteDataStore
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.CommunityPostKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.post.PostReactorUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

internal class CommunityPostMediator(private val communityId: String,
                                     private val sortBy: String,
                                     private val isDeleted: Boolean?,
                                     private val feedType: AmityFeedType,
                                     private val postTypes: List<AmityPost.DataType>) : DynamicQueryStreamMediator<PostEntity, EkoPostQueryDto, AmityPost>(
        nonce = AmityNonce.COMMUNITY_FEED,
        dynamicQueryStreamKeyCreator = CommunityPostKeyCreator(communityId, sortBy, isDeleted, feedType, postTypes)
) {
    /**
     * The use case gets the COMMUNITY target type and the same community id, deletion filter, post
     * types, key creator, nonce and feed type that shape the remote requests.
     */
    override fun provideReactorPublisher(): Flowable<AmityPost> {
        return PostReactorUseCase().execute(AmityPost.TargetType.COMMUNITY, communityId, isDeleted, postTypes, dynamicQueryStreamKeyCreator, AmityNonce.COMMUNITY_FEED, feedType).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<EkoPostQueryDto> = getRequest(pageSize)

    override fun getFetchByTokenRequest(token: String): Single<EkoPostQueryDto> = getRequest(token = token)

    override fun persistResponse(dto: EkoPostQueryDto): Completable = PostQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: EkoPostQueryDto): DynamicQueryStreamQueryToken {
        // Post ids keep the order of the response page, and a null posts list gives an empty id
        // list instead of failing.
        return DynamicQueryStreamQueryToken(
                dynamicQueryStreamKeyCreator,
                dto.paging.next,
                dto.paging?.previous,
                dto.posts?.map { it.postId } ?: emptyList()
        )
    }

    override fun forceRefresh(): Boolean {
        return true
    }

    private fun getRequest(limit: Int? = null, token: String? = null): Single<EkoPostQueryDto> {
        // This is true only when postTypes is empty, because getDataTypes returns null then and a
        // non-empty list otherwise. The flag is sent alongside the type list.
        val isPostTypesEmpty = getDataTypes()?.isEmpty() ?: true
        return PostRemoteDataStore().getCommunityPosts(
                communityId,
                sortBy,
                isDeleted,
                feedType.apiKey,
                getDataTypes(),
                isPostTypesEmpty,
                limit,
                token
        ).toRx2()
    }

    /**
     * Maps postTypes to their apiKey strings, so two types give a two-element list. An empty
     * postTypes gives null, not an empty list, and each call builds a new list.
     */
    private fun getDataTypes(): List<String>? {
        return if (postTypes.isNotEmpty()) ArrayList<String>().apply {
            postTypes.forEach {
                add(it.apiKey)
            }
        } else null
    }
}
