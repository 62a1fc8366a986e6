/*
 * Keeps the in-memory list of polls, checks permissions and input before handing poll creation and
 * voting to the subclass send methods, and merges incoming polls into the list while notifying
 * listeners. Subclasses supply setupEvents, which init runs. The list is changed in place and
 * passed straight to listeners.
 */
package io.evbenor.core.controllers.polls

import io.evbenor.core.events.EventEmitter
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DytePollOption
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.network.info.PollPermissions
import io.evbenor.core.observability.DyteLogger

abstract class BasePollsController(
    permissions: PollPermissions,
) : EventEmitter<DytePollEventsListener>(), IPollsController {

    protected val logger: DyteLogger = DyteLogger

    private val permissions = permissions

    /**
     * getPolls returns this same object and onPollUpdates receives it, so holders see later
     * in-place changes; setPolls swaps the reference instead.
     */
    internal var polls: ArrayList<DytePollMessage> = arrayListOf()

    override fun getPolls(): ArrayList<DytePollMessage> {
        return polls
    }

    fun setPolls(value: ArrayList<DytePollMessage>) {
        polls = value
    }

    override fun init() {
        setupEvents()
    }

    override suspend fun createPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean
    ) {
        // Checks run in order, and each failure only logs and returns, so callers get no error;
        // e.g. options ["Yes", " "] passes the size check and stops at the blank check.
        if (!permissions.canCreate) {
            logger.error("PollsController::createPoll::Not permitted")
            return
        }
        if (question.isBlank()) {
            logger.error("PollsController::createPoll::Question is blank")
            return
        }
        if (options.size < 2) {
            logger.error("PollsController::createPoll::Number of options are less than 2")
            return
        }
        if (options.any { it.isBlank() }) {
            logger.error("PollsController::createPoll::One or more options provided are blank")
            return
        }
        sendPoll(question, options, anonymous, hideVotes)
    }

    /**
     * Polls are matched by id. A new id is appended, while a known id keeps its stored fields,
     * takes only the incoming options and keeps its position. With emit false, the list changes
     * silently.
     */
    fun onNewPoll(poll: DytePollMessage, emit: Boolean) {
        val canView = permissions.canView
        if (!canView) {
            logger.warn("PollsController::onNewPoll::not permitted to view poll")
            return
        }
        val existingPoll = polls.firstOrNull { it.id == poll.id }
        if (existingPoll == null) {
            polls.add(poll)
            if (emit) {
                emitEvent { it.onNewPoll(poll) }
                emitEvent { it.onPollUpdates(polls) }
            }
        } else {
            // Keep the known poll but take the updated options
            existingPoll.copy(options = poll.options).let {
                // Replacing at the same index keeps the list order; the copy takes the stored
                // instance's place.
                val index = polls.indexOf(existingPoll)
                polls.removeAt(index)
                polls.add(index, it)
                if (emit) {
                    emitEvent { it.onPollUpdates(polls) }
                }
            }
        }

    }

    override suspend fun vote(pollMessage: DytePollMessage, pollOption: DytePollOption) {
        if (!permissions.canVote) {
            logger.error("PollsController::vote::not permitted")
            return
        }
        sendVote(pollMessage, pollOption)
    }

    abstract suspend fun sendPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean
    )

    abstract suspend fun sendVote(pollMessage: DytePollMessage, pollOption: DytePollOption)

}
