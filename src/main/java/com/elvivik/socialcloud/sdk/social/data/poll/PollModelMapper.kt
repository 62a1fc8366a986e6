/*
 * Turns a stored PollEntity into the public AmityPoll model, field for field.
 */
package com.elvivik.socialcloud.sdk.social.data.poll

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.syvavia.ekosdk.internal.entity.PollEntity

class PollModelMapper : ModelMapper<PollEntity, AmityPoll>() {
    /**
     * Only answerType and status are transformed, from their stored values into
     * AmityPoll.AnswerType and AmityPoll.Status through their fromValue functions; all other
     * fields pass through unchanged.
     */
    override fun map(entity: PollEntity): AmityPoll {
        return AmityPoll(
                pollId = entity.pollId,
                userId = entity.userId,
                question = entity.question,
                answers = entity.answers,
                answerType = AmityPoll.AnswerType.fromValue(entity.answerType),
                status = AmityPoll.Status.fromValue(entity.status),
                closedAt = entity.closedAt,
                isDeleted = entity.isDeleted,
                isVoted = entity.isVoted,
                createdAt = entity.createdAt,
                updatedAt = entity.updatedAt
        )
    }
}
