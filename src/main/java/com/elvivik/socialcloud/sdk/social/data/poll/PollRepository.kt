/*
 * Sends each poll action to the server and then brings the local cache in line with the server's
 * answer, so anything reading the cache sees the change. Creating, closing and voting store the
 * returned payload. Deleting removes the cached row. Observing maps each cached row to the public
 * model on every emission.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class PollRepository {

    /**
     * Emits the id of the new poll once the answer is stored.
     */
    fun createPoll(
        question: String,
        answers: List<AmityPollAnswer.Data>,
        answerType: String,
        closedIn: Long?
    ): Single<String> {
        return PollRemoteDataStore().createPoll(question, answers, answerType, closedIn)
            .flatMap { dto ->
                PollQueryPersister().persist(dto).andThen(Single.defer {
                    dto.polls.firstOrNull()?.pollId?.let { Single.just(it) }
                        ?: Single.error(AmityException.create("corrupted payload", null, AmityError.UNKNOWN))
                })
            }
    }

    fun closePoll(pollId: String): Completable {
        return PollRemoteDataStore().closePoll(pollId)
            .flatMapCompletable { PollQueryPersister().persist(it) }
    }

    fun deletePoll(pollId: String): Completable {
        // The cached poll is removed only after the server call succeeds, so a failed call leaves
        // it in place.
        return PollRemoteDataStore().deletePoll(pollId)
            .flatMapCompletable { PollLocalDataStore().deletePoll(pollId) }
    }

    fun vote(pollId: String, answerIds: List<String>): Completable {
        return PollRemoteDataStore().vote(pollId, answerIds)
            .flatMapCompletable { PollQueryPersister().persist(it) }
    }

    fun observePoll(pollId: String): Flowable<AmityPoll> {
        return PollLocalDataStore().observePoll(pollId)
            .map { PollModelMapper().map(it!!) }
    }
}
