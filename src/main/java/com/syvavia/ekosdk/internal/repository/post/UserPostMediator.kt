/*
 * Fetches a user's post feed from the remote store page by page and writes each page locally. The
 * filters are sort order, deletion state and post types. The constructor arguments build the
 * UserPostKeyCreator given to the base class, and the same arguments are reused for every request
 * and for the reactor publisher. Both page requests go through getRequest, which sends a page size
 * or a token. convertResponseToQueryToken packs the paging cursors and post ids under that key
 * creator.
 */
package com.syvavia.ekosdk.internal.repository.post

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostQueryPersister
import com.elvivik.socialcloud.sdk.social.data.post.PostRemoteDataStore
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import com.syvavia.ekosdk.internal.data.AmityNonce
import com.syvavia.ekosdk.internal.keycreator.UserPostKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.post.PostReactorUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

internal class UserPostMediator(private val userId: String,
                                private val sortBy: String,
                                private val isDeleted: Boolean?,
                                private val postTypes: List<AmityPost.DataType>) : DynamicQueryStreamMediator<PostEntity, EkoPostQueryDto, AmityPost>(
        nonce = AmityNonce.USER_FEED,
        dynamicQueryStreamKeyCreator = UserPostKeyCreator(userId, sortBy, isDeleted, postTypes)
) {
    override fun provideReactorPublisher(): Flowable<AmityPost> {
         // Unlike the community mediator, this passes USER as the target type and no feed type.
         return PostReactorUseCase().execute(AmityPost.TargetType.USER, userId, isDeleted, postTypes, dynamicQueryStreamKeyCreator, AmityNonce.USER_FEED).toRx2()
    }

    override fun getFirstPageRequest(pageSize: Int): Single<EkoPostQueryDto> = getRequest(pageSize)

    override fun getFetchByTokenRequest(token: String): Single<EkoPostQueryDto> = getRequest(token = token)

    override fun persistResponse(dto: EkoPostQueryDto): Completable = PostQueryPersister().persist(dto).toRx2()

    override fun convertResponseToQueryToken(dto: EkoPostQueryDto): DynamicQueryStreamQueryToken {
        // Post ids keep the order of the response page, and a null posts list gives an empty id
        // list.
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
        // This is true only when postTypes is empty, since getDataTypes returns null then.
        val isPostTypesEmpty = getDataTypes()?.isEmpty() ?: true
        // The argument order differs from getCommunityPosts: here sortBy follows the type list, so
        // reordering these arguments changes which value the store receives.
        return PostRemoteDataStore()
                .getUserPosts(
                        userId,
                        isDeleted,
                        getDataTypes(),
                        sortBy,
                        isPostTypesEmpty,
                        limit,
                        token
                ).toRx2()
    }

    /**
     * Maps postTypes to their apiKey strings, so two types give a two-element list. An empty
     * postTypes gives null instead of an empty list.
     */
    private fun getDataTypes(): List<String>? {
        return if (postTypes.isNotEmpty()) ArrayList<String>().apply {
            postTypes.forEach {
                add(it.apiKey)
            }
        } else null
    }
}
