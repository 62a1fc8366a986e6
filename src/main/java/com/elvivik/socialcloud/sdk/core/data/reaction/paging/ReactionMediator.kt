/*
 * Pages the reactions on one referenced item from the server, optionally filtered by reaction
 * name, and exposes them as a live AmityReaction stream. The base mediator drives the paging by
 * calling the first-page or by-token request, then persistResponse to store the page, then
 * convertResponseToQueryToken to record which reaction ids the page held and its neighbouring page
 * tokens. provideReactorPublisher supplies the local stream that emits the stored reactions.
 * RxJava 3 results from the helper classes are bridged to RxJava 2 with toRx2.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionQueryPersister
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.keycreator.ReactionKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.reaction.ReactionReactorUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

internal class ReactionMediator(
        val referenceType: AmityReactionReferenceType,
        val referenceId: String,
        val reactionName: String?
) : DynamicQueryStreamMediator<EkoReactionEntity, EkoReactionAndUserListDto, AmityReaction>(
        111, ReactionKeyCreator(referenceType, referenceId, reactionName)) {

    /**
     * A new use case is built on each call, scoped to the same reference and name filter as the
     * key creator.
     */
    override fun provideReactorPublisher(): Flowable<AmityReaction> {
        return ReactionReactorUseCase().execute(referenceType, referenceId, reactionName).toRx2()
    }

    /**
     * Sends the page size with no token, so the server returns the first page.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<EkoReactionAndUserListDto> {
        return getRequest(reactionName, pageSize, null)
    }

    /**
     * Sends only the token, so the page size comes from the token's own position.
     */
    override fun getFetchByTokenRequest(token: String): Single<EkoReactionAndUserListDto> {
        return getRequest(reactionName, null, token)
    }

    /**
     * Stores the page under this mediator's reference type and id.
     */
    override fun persistResponse(dto: EkoReactionAndUserListDto): Completable {
        return ReactionQueryPersister(referenceType, referenceId).persist(dto).toRx2()
    }

    /**
     * Flattens every reactor of every reaction into one id list in response order; for example,
     * two reactions with 2 and 1 reactors give 3 ids.
     */
    override fun convertResponseToQueryToken(dto: EkoReactionAndUserListDto): QueryStreamQueryToken {
        val idList = mutableListOf<String>()
        for (reactionDto in dto.reactions) {
            for (reactorDto in reactionDto.reactors) {
                idList.add(reactorDto.reactionId)
            }
        }
        // A response without a token leaves both next and previous null.
        return DynamicQueryStreamQueryToken(
                dynamicQueryStreamKeyCreator,
                dto.token?.next,
                dto.token?.previous,
                idList
        )
    }

    /**
     * Both callers pass the reactionName property, and a new remote data store is made for each
     * request.
     */
    private fun getRequest(reactionName: String?,
                           limit: Int? = null,
                           token: String? = null): Single<EkoReactionAndUserListDto> {
        return ReactionRemoteDataStore().getReactions(referenceType, referenceId, reactionName, limit, token).toRx2()
    }
}
