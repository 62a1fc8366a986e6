/*
 * Sends poll requests to the server: each method builds a request, gets a PollApi from
 * AmityHttpClient and flatMaps into the matching call, returning the raw DTO without writing to
 * the local database.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.dto.EkoPollQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.PollCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.PollUpdateRequest
import com.syvavia.ekosdk.internal.api.socket.request.PollVoteRequest
import io.reactivex.rxjava3.core.Single

class PollRemoteDataStore {
    /**
     * The request, including the JSON conversion of answers by PollRepositoryHelper, is built at
     * call time, before subscription; closedIn is passed through as given, possibly null.
     */
    fun createPoll(question: String, answers: List<AmityPollAnswer.Data>, answerType: String, closedIn: Long?): Single<EkoPollQueryDto> {
        val request = PollCreateRequest(question, PollRepositoryHelper().convertAnswersToJsonArray(answers), answerType, closedIn)
        return AmityHttpClient.get(PollApi::class).flatMap {
            it.createPoll(request)
        }
    }

    /**
     * Closing is sent as an update whose status is the value of AmityPoll.Status.CLOSED.
     */
    fun closePoll(pollId : String): Single<EkoPollQueryDto> {
        val request = PollUpdateRequest(AmityPoll.Status.CLOSED.value)
        return AmityHttpClient.get(PollApi::class).flatMap {
            it.updatePoll(pollId, request)
        }
    }

    fun deletePoll(pollId: String): Single<EkoDeletionDto> {
      return AmityHttpClient.get(PollApi::class).flatMap {
            it.deletePoll(pollId)
        }
    }

    /**
     * All answerIds go in one request body, in the order given.
     */
    fun vote(pollId: String, answerIds: List<String>): Single<EkoPollQueryDto> {
        val request = PollVoteRequest(answerIds)
        return AmityHttpClient.get(PollApi::class).flatMap {
            it.votePoll(pollId, request)
        }
    }
}
