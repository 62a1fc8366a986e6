/*
 * Deletes a poll by id through a new PollRepository, returning the repository's Completable with
 * no extra handling.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.poll.PollRepository
import io.reactivex.rxjava3.core.Completable

internal class PollDeleteUseCase{

    fun execute(
        pollId: String
    ): Completable{

        return PollRepository().deletePoll(pollId)
    }
}
