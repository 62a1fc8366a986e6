/*
 * Builds the reaction query, add and remove calls against the HTTP API and returns each as a
 * Single without writing to local storage. Every method gets the API through
 * AmityHttpClient.get(ReactionApi::class) and flatMaps into the call, so nothing is sent until the
 * Single is subscribed. In all three calls, MESSAGE references send a children value of 5 and
 * other reference types send null.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.dto.ReactionAddedDto
import com.elvivik.socialcloud.sdk.core.data.reaction.dto.ReactionRemovedDto
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.AddReactionRequest
import com.syvavia.ekosdk.internal.api.socket.request.RemoveReactionRequest
import io.reactivex.rxjava3.core.Single

internal class ReactionRemoteDataStore {

    fun getReactions(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String? = null, limit: Int? = null, token: String? = null): Single<EkoReactionAndUserListDto> {
        // an empty reaction name means no filter by name
        val actualReactionName = if (reactionName?.isEmpty() == true) {
            // Only an exactly empty string becomes null. A name made of spaces is sent unchanged,
            // and a null name stays null.
            null
        } else {
            reactionName
        }
        val maxChildren = if (referenceType == AmityReactionReferenceType.MESSAGE) {
            5
        } else {
            null
        }

        // limit and token are forwarded unchanged.
        return AmityHttpClient.get(ReactionApi::class).flatMap { api ->
            api.queryReactions(referenceType.value, referenceId, actualReactionName, maxChildren, limit, token)
        }
    }

    fun addReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Single<ReactionAddedDto> {
        // fromCallable waits until subscription to build the request, so each subscription builds
        // a new AddReactionRequest.
        return Single.fromCallable { AddReactionRequest(referenceType = referenceType.value, referenceId = referenceId, reactionName = reactionName, includeChildName = if (referenceType == AmityReactionReferenceType.MESSAGE) 5 else null) }
                .flatMap { request ->
                    AmityHttpClient.get(ReactionApi::class).flatMap { api ->
                        api.addReaction(request)
                    }
                }
    }

    /**
     * Follows the same steps as addReaction with a RemoveReactionRequest, including sending 5 only
     * for MESSAGE references.
     */
    fun removeReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Single<ReactionRemovedDto> {
        return Single.fromCallable { RemoveReactionRequest(referenceType = referenceType.value, referenceId = referenceId, reactionName = reactionName, includeChildName = if (referenceType == AmityReactionReferenceType.MESSAGE) 5 else null) }
                .flatMap { request ->
                    AmityHttpClient.get(ReactionApi::class).flatMap { api ->
                        api.removeReaction(request)
                    }
                }
    }
}
