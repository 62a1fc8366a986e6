/*
 * Declares the Retrofit HTTP endpoints for creating, updating, deleting and voting on polls, each
 * answering with one RxJava Single; PollRemoteDataStore obtains an instance through
 * AmityHttpClient.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.dto.EkoPollQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.PollCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.PollUpdateRequest
import com.syvavia.ekosdk.internal.api.socket.request.PollVoteRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PollApi {

    @POST("api/v3/polls")
    fun createPoll(@Body request: PollCreateRequest): Single<EkoPollQueryDto>

    /**
     * pollId fills the {pollId} path segment; PollRemoteDataStore passes a non-null id in each of
     * its calls.
     */
    @PUT("api/v3/polls/{pollId}")
    fun updatePoll(
            @Path("pollId") pollId: String? = null,
            @Body request: PollUpdateRequest
    ): Single<EkoPollQueryDto>

    @DELETE("api/v3/polls/{pollId}")
    fun deletePoll(
            @Path("pollId") pollId: String? = null
    ): Single<EkoDeletionDto>

    /**
     * Votes are posted to the poll's votes sub-resource, and the reply has the same poll query
     * shape as create and update.
     */
    @POST("api/v3/polls/{pollId}/votes")
    fun votePoll(
            @Path("pollId") pollId: String? = null,
            @Body request: PollVoteRequest
    ): Single<EkoPollQueryDto>

}
