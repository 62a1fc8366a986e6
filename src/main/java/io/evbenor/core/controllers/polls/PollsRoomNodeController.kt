/*
 * Connects the polls feature to the room-node socket. It turns incoming poll messages into
 * DytePollMessage objects, and it sends new polls and votes as JSON objects. init registers two
 * listeners: one for a single-poll event and one for a batch. Each listener converts every
 * WebSocketPoll with parsePoll and passes it to onNewPoll with true. loadPolls asks the socket for
 * all polls with GET_POLLS and feeds each one to onNewPoll with false. It then emits a single
 * onPollUpdates call with the whole polls collection, but only when that collection is not empty.
 */
package io.evbenor.core.controllers.polls

import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DytePollOption
import io.evbenor.core.feat.DytePollVote
import io.evbenor.core.network.info.PollPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPoll
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPollModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPollsModel
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class PollsRoomNodeController(
    permissions: PollPermissions,
    private val socket: IRoomNodeSocketService,
) : BasePollsController(permissions) {
    override fun init() {
        setupEvents()
    }

    override fun setupEvents() {
        DyteLogger.info("DytePolls::using room-node polls::")

        socket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ON_POLL,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(socketEvent: InboundMeetingEvent) {
                    // The payload is cast without a type check, so a payload of another type on
                    // this event throws ClassCastException inside the listener.
                    val event = socketEvent.payload as WebSocketPollModel
                    val poll = parsePoll(event.poll)
                    onNewPoll(poll, true)
                }
            },
        )

        socket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ON_POLLS,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(socketEvent: InboundMeetingEvent) {
                    val event = socketEvent.payload as WebSocketPollsModel
                    // Only the map values are used and the keys of event.polls are ignored; each
                    // poll reaches onNewPoll in the map's iteration order.
                    for (pollEntry in event.polls) {
                        val poll = pollEntry.value
                        onNewPoll(parsePoll(poll), true)
                    }
                }
            },
        )
    }

    override suspend fun loadPolls() {
        DyteLogger.info("DytePolls::loadPolls::")
        // The request carries no payload, and the reply is parsed into the type given by the
        // declared variable, WebSocketPollsModel.
        val fetchPolls: WebSocketPollsModel =
            socket.sendMessageParsed(OutboundMeetingEventType.GET_POLLS, null)

        for (value in fetchPolls.polls.values) {
            onNewPoll(parsePoll(value), false)
        }

        // The summary event is sent once after the loop rather than once per poll. It is skipped
        // when polls is empty, for example when the server returns an empty map and no polls were
        // known before.
        if (polls.isNotEmpty()) {
            emitEvent { it.onPollUpdates(polls) }
        }
    }

    override suspend fun sendPoll(
        question: String,
        options: List<String>,
        anonymous: Boolean,
        hideVotes: Boolean,
    ) {
        DyteLogger.info("DytePolls::sendPoll::")
        val payload: HashMap<String, JsonElement> = HashMap()
        payload["question"] = JsonPrimitive(question)
        // Options keep the caller's order, so the option at position 2 in this list is the one a
        // later vote must address with index 2.
        payload["options"] = JsonArray(options.map { JsonPrimitive(it) })
        payload["anonymous"] = JsonPrimitive(anonymous)
        payload["hideVotes"] = JsonPrimitive(hideVotes)
        socket.sendMessage(OutboundMeetingEventType.NEW_POLL, JsonObject(payload))
    }

    override suspend fun sendVote(
        pollMessage: DytePollMessage,
        pollOption: DytePollOption,
    ) {
        DyteLogger.info("DytePolls::sendVote::")
        val payload: HashMap<String, JsonElement> = HashMap()
        // The vote names the option by its position in pollMessage.options. indexOf compares by
        // equality, so an option that is not in the list is sent as -1, and with equal duplicate
        // options the first match is sent.
        payload["index"] = JsonPrimitive(pollMessage.options.indexOf(pollOption))
        payload["pollId"] = JsonPrimitive(pollMessage.id)
        socket.sendMessage(OutboundMeetingEventType.VOTE_POLL, JsonObject(payload))
    }

    private fun parsePoll(webSocketPoll: WebSocketPoll): DytePollMessage {
        val localPollOptions: MutableList<DytePollOption> = ArrayList()
        for (socketOption in webSocketPoll.options) {
            val localVotes: MutableList<DytePollVote> = ArrayList()
            // The votes list is handed to the option while still empty and is filled by the loop
            // below. count comes from the socket option and is not derived from the number of
            // votes.
            val localOption =
                DytePollOption(
                    text = socketOption.text,
                    votes = localVotes,
                    count = socketOption.count.toInt(),
                )

            for (socketVote in socketOption.votes) {
                localVotes.add(DytePollVote(id = socketVote.id, name = socketVote.name))
            }

            localPollOptions.add(localOption)
        }

        return DytePollMessage(
            id = webSocketPoll.id,
            question = webSocketPoll.question,
            anonymous = webSocketPoll.anonymous,
            hideVotes = webSocketPoll.hideVotes,
            createdBy = webSocketPoll.createdBy,
            options = localPollOptions,
        )
    }
}
