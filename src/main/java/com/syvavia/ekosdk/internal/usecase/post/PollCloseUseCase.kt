/*
 * Closes a poll by id, delegating to a new PollRepository and returning its Completable unchanged.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.poll.PollRepository
import io.reactivex.rxjava3.core.Completable

internal class PollCloseUseCase{

    fun execute(
        pollId: String
    ): Completable {

        return PollRepository().closePoll(pollId)
    }
}
