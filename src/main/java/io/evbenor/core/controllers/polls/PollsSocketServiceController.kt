/*
 * Connects the polls feature to a socket service whose messages are keyed by integer event ids
 * from PollSocketEvent and converted to and from bytes through each message type's ADAPTER.
 * setupEvents subscribes one shared listener to the create and update events. That listener
 * decodes each payload as UpdatePollResponse, converts the poll with parsePoll and passes it to
 * onNewPoll with true. loadPolls makes a request-response call for GET_POLLS and passes each
 * decoded poll to onNewPoll with false. It then emits a single onPollUpdates when polls is
 * non-empty. sendPoll and sendVote encode request messages and hand the bytes to socket.send.
 */
package io.evbenor.core.controllers.polls

import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DytePollOption
import io.evbenor.core.feat.DytePollVote
import io.evbenor.core.network.info.PollPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import socket.polls.GetPollsResponse
import socket.polls.NewPollRequest
import socket.polls.Poll
import socket.polls.UpdatePollResponse
import socket.polls.VotePollRequest

internal class PollsSocketServiceController(
    permissions: PollPermissions,
    private val socket: ISockratesSocketService,
) : BasePollsController(permissions) {

    override fun setupEvents() {
        DyteLogger.info("DytePolls::using socket-service polls::")
        socket.subscribe(PollSocketEvent.CREATE_POLL.id, pollSocketListener)
        socket.subscribe(PollSocketEvent.UPDATE_POLL.id, pollSocketListener)
    }

    /**
     * Both subscribed events arrive through this one listener and are told apart by the event id;
     * any other id is ignored without logging.
     */
    private val pollSocketListener: SocketServiceEventListener = object :
        SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            // A null payload is logged together with the event id and then dropped, so no poll is
            // created or updated.
            if (payload == null) {
                DyteLogger.warn("PollsSocketServiceController::socketEvent $event::received payload is null")
                return
            }
            if (event == PollSocketEvent.CREATE_POLL.id) {
                DyteLogger.info("DytePolls::onEvent::create_poll")
                // Creation events are decoded with the same UpdatePollResponse type as updates. A
                // response without a poll is skipped.
                val response: UpdatePollResponse = UpdatePollResponse.ADAPTER.decode(payload)
                val poll = response.poll
                if (poll != null) {
                    val localPoll: DytePollMessage = parsePoll(poll)
                    onNewPoll(localPoll, true)
                }
            } else if (event == PollSocketEvent.UPDATE_POLL.id) {
                DyteLogger.info("DytePolls::onEvent::update_poll")
                // Handled exactly like the create branch, so an updated poll also goes to
                // onNewPoll with true.
                val response: UpdatePollResponse = UpdatePollResponse.ADAPTER.decode(payload)
                val poll = response.poll
                if (poll != null) {
                    val localPoll: DytePollMessage = parsePoll(poll)
                    onNewPoll(localPoll, true)
                }
            }
        }
    }

    override suspend fun loadPolls() {
        DyteLogger.info("DytePolls::loadPolls::")
        // Any exception from the request, decoding or parsing is caught, and the method returns
        // without a sign of failure. Polls already passed to onNewPoll before the failure stay,
        // and no summary event is emitted.
        try {
            val bytes: ByteArray? =
                socket.requestResponse(PollSocketEvent.GET_POLLS.id, null)
            // A null reply ends the load without an onPollUpdates event.
            if (bytes == null) return
            val pollsResponse: GetPollsResponse = GetPollsResponse.ADAPTER.decode(bytes)
            for (value in pollsResponse.polls) {
                onNewPoll(parsePoll(value), false)
            }
            if (polls.isNotEmpty()) {
                emitEvent { it.onPollUpdates(polls) }
            }
        } catch (ignored: Exception) {
            return
        }
    }

    override suspend fun sendPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean,
    ) {
        DyteLogger.info("DytePolls::sendPoll::")
        val payload = NewPollRequest(
            question = question,
            options = options,
            anonymous = anonymous,
            hide_votes = hideVotes,
        )

        socket.send(
            PollSocketEvent.CREATE_POLL.id,
            NewPollRequest.ADAPTER.encode(payload),
        )
    }

    override suspend fun sendVote(
        pollMessage: DytePollMessage,
        pollOption: DytePollOption,
    ) {
        DyteLogger.info("DytePolls::sendVote::")
        // The vote carries the poll id and the option's position in pollMessage.options as a Long.
        // indexOf matches by equality, so an option absent from the list is sent as -1, and equal
        // duplicates resolve to the first.
        socket.send(
            PollSocketEvent.VOTE_POLL.id,
            VotePollRequest.ADAPTER.encode(
                VotePollRequest(
                    pollMessage.id,
                    pollMessage.options.indexOf(pollOption).toLong(),
                ),
            ),
        )
    }

    private fun parsePoll(poll: Poll): DytePollMessage {
        val localPollOptions: MutableList<DytePollOption> = ArrayList()
        for (socketOption in poll.options) {
            val localVotes: MutableList<DytePollVote> = ArrayList()
            // A missing count on the socket option becomes 0. The count is not derived from the
            // votes list, which is filled only after the option is built.
            val localOption =
                DytePollOption(
                    text = socketOption.text,
                    votes = localVotes,
                    count = socketOption.count?.toInt() ?: 0,
                )

            for (socketVote in socketOption.votes) {
                // Each vote takes its id from the socket vote's user_id field.
                localVotes.add(DytePollVote(id = socketVote.user_id, name = socketVote.name))
            }

            localPollOptions.add(localOption)
        }

        return DytePollMessage(
            id = poll.poll_id,
            question = poll.question,
            anonymous = poll.anonymous,
            hideVotes = poll.hide_votes,
            createdBy = poll.created_by,
            options = localPollOptions,
        )
    }
}
