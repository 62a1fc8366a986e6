/*
 * Holds one poll's state, keyed by pollId through getId. The poll's fields are its question,
 * answers, answer type, status, closing time and the deleted and voted flags. equals, hashCode and
 * internalToString cover the same nine fields, so two instances match only when every field
 * matches. The defaults describe a closed single-answer poll with no answers and an empty
 * question.
 */
package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.social.poll.AmityPoll
import com.elvivik.socialcloud.sdk.model.social.poll.AmityPollAnswer
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId
import org.joda.time.DateTime

class PollEntity : EkoObject() {

    /**
     * Each new instance gets its own generated id, so default-built polls never share a key.
     */
    var pollId: String = ObjectId().toHexString()

    var userId: String = ""

    var question: String = ""

    var answers: List<AmityPollAnswer> = emptyList()

    /**
     * Stored as the enum's value string rather than the enum itself; status below follows the same
     * pattern.
     */
    var answerType: String = AmityPoll.AnswerType.SINGLE.value

    var status: String = AmityPoll.Status.CLOSED.value

    /**
     * Defaults to the moment of construction, so two otherwise identical default instances built
     * at different times are not equal.
     */
    var closedAt: DateTime = DateTime.now()

    var isDeleted: Boolean = false

    var isVoted: Boolean = false

    override fun getId(): String? {
        return pollId
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        val that = other as? PollEntity
        // answers is compared with List equality, element by element and in order, so the same
        // answers in a different order make the polls differ.
        return that != null
                && pollId == that.pollId
                && userId == that.userId
                && question == that.question
                && answers == that.answers
                && answerType == that.answerType
                && status == that.status
                && closedAt == that.closedAt
                && isDeleted == that.isDeleted
                && isVoted == that.isVoted
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
                pollId,
                userId,
                question,
                answers,
                answerType,
                status,
                closedAt,
                isDeleted,
                isVoted
        )
    }

    /**
     * The nine fields go to the helper only when it is non-null; the helper is then passed to the
     * base implementation either way.
     */
    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        toStringHelper?.apply {
            add("pollId", pollId)
            add("userId", userId)
            add("question", question)
            add("answers", answers)
            add("answerType", answerType)
            add("status", status)
            add("closedAt", closedAt)
            add("isDeleted", isDeleted)
            add("isVoted", isVoted)
        }
        return super.internalToString(toStringHelper)
    }

}
