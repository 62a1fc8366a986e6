/*
 * Declares a polls controller's operations: reading the current polls, setup through init and
 * setupEvents, and loading polls, creating a poll and voting as suspend calls.
 */
package io.evbenor.core.controllers.polls

import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DytePollOption

interface IPollsController {

    fun getPolls(): List<DytePollMessage>

    fun init()

    fun setupEvents()

    suspend fun loadPolls()

    suspend fun createPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean
    )

    suspend fun vote(pollMessage: DytePollMessage, pollOption: DytePollOption)
}
