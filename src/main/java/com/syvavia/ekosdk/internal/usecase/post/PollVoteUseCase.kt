/*
 * Casts a vote by passing the poll id and chosen answer ids to a new PollRepository.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.poll.PollRepository
import io.reactivex.rxjava3.core.Completable

internal class PollVoteUseCase{

    fun execute(
        pollId: String,
        answerIds: List<String>
    ): Completable {

        // answerIds is forwarded as is, with no check for an empty list or duplicates.
        return PollRepository().vote(pollId,answerIds)
    }
}
