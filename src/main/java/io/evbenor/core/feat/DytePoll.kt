package io.evbenor.core.feat

import io.evbenor.core.controllers.polls.BasePollsController
import io.evbenor.core.events.PublicAPIEmitter
import io.evbenor.core.listeners.DytePollEventsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * Manages polls and listen to polls events.
 */
class DytePoll internal constructor(private val pollsController: BasePollsController) : PublicAPIEmitter<DytePollEventsListener>() {

    /**
     * A single thread makes votes and poll creations run one at a time in call order. The thread
     * is never closed here.
     */
    private val serialScope =
        CoroutineScope(newSingleThreadContext("DytePoll"))
    override val emitterSuperClass: BasePollsController = pollsController

    /**
     * Gets the list of DytePollMessage.
     * @return List of DytePollMessage.
     */
    fun getPolls(): List<DytePollMessage> {
        return pollsController.getPolls()
    }

    /**
     * Each call takes a fresh snapshot from the controller, so later poll changes are not
     * reflected in the returned list.
     */
    fun toMap(): List<Map<String, Any>> {
        return getPolls().map { it.toMap() }
    }

    companion object {
        /**
         * Expects the keys id, question, anonymous, hideVotes, createdBy and options. A missing
         * key or a wrong type throws at the cast.
         */
        fun fromMap(pollMessage: Map<String, Any>): DytePollMessage {
            val options =
                (pollMessage["options"] as List<Map<String, Any>>).map { DytePollOption.fromMap(it) }

            return DytePollMessage(
                pollMessage["id"] as String,
                pollMessage["question"] as String,
                pollMessage["anonymous"] as Boolean,
                pollMessage["hideVotes"] as Boolean,
                pollMessage["createdBy"] as String,
                options
            )
        }
    }

    /***
     *  Vote for a poll
     *  @param pollMessage the poll message to vote
     *  @param pollOption the poll option to vote for
     */
    fun vote(pollMessage: DytePollMessage, pollOption: DytePollOption) {
        // Fire-and-forget: returns before the vote is sent, and any failure stays inside
        // serialScope without reaching the caller.
        serialScope.launch {
            pollsController.vote(pollMessage, pollOption)
        }
    }

    /***
     *  Create a poll
     *  @param question Question of the poll
     *  @param options list of options for the poll
     *  @param anonymous Whether the poll is anonymous
     *  @param hideVotes Whether the votes of the poll are hidden
     */
    fun create(question: String, options: List<String>, anonymous: Boolean, hideVotes: Boolean) {
        serialScope.launch {
            pollsController.createPoll(question, options, anonymous, hideVotes)
        }
    }
}
