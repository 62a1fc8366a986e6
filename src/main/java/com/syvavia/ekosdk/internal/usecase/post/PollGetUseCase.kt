/*
 * Streams a poll by id from PollRepository, but turns an empty id into an error Flowable instead
 * of querying.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.elvivik.socialcloud.sdk.social.data.poll.PollRepository
import io.reactivex.rxjava3.core.Flowable

internal class PollGetUseCase{

    fun execute(pollId:String):Flowable<AmityPoll>{


        return when {
            // An empty pollId fails at once with ITEM_NOT_FOUND, and no repository is created; a
            // blank but non-empty id such as " " still reaches observePoll.
            pollId.isEmpty() -> {
                Flowable.error(AmityException.create("pollId not found",
                    null,
                    AmityError.ITEM_NOT_FOUND
                ))
            }
            else -> {
                PollRepository().observePoll(pollId)
            }
        }

    }
}
