/*
 * Declares the Retrofit HTTP endpoints for reactions: adding one, listing a page of them for a
 * reference, and removing one. Each call returns an RxJava Single that emits the decoded response
 * body or errors when the request fails.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.core.data.reaction.dto.ReactionAddedDto
import com.elvivik.socialcloud.sdk.core.data.reaction.dto.ReactionRemovedDto
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.api.socket.request.AddReactionRequest
import com.syvavia.ekosdk.internal.api.socket.request.RemoveReactionRequest

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Query

internal interface ReactionApi {

    @POST("api/v2/reactions")
    fun addReaction(
        @Body reaction: AddReactionRequest
    ): Single<ReactionAddedDto>

    /**
     * Null optional arguments are left out of the query string, and encoded = true keeps the
     * brackets in the options[...] keys unescaped.
     */
    @GET("api/v3/reactions")
    fun queryReactions(
        @Query("referenceType") referenceType: String,
        @Query("referenceId") referenceId: String,
        @Query("reactionName") reactionName: String? = null,
        @Query("referenceVersion") referenceVersion: Int? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoReactionAndUserListDto>

    @HTTP(method = "DELETE", path = "api/v2/reactions", hasBody = true)
    fun removeReaction(
        @Body reaction: RemoveReactionRequest
    ): Single<ReactionRemovedDto>
}
