/*
 * Creates a poll by forwarding the question, answer data, answer type string and optional close
 * time, in that order, to a new PollRepository.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import com.elvivik.socialcloud.sdk.social.data.poll.PollRepository
import io.reactivex.rxjava3.core.Single

internal class PollCreateUseCase{

    fun execute(
        question: String,
        answers: List<AmityPollAnswer.Data>,
        answerType: String,
        closedIn: Long?
    ): Single<String> {

        // A null closedIn is passed through unchanged, and the Single's String comes straight from
        // the repository.
        return PollRepository().createPoll(
            question,
            answers,
            answerType,
            closedIn
        )
    }
}
