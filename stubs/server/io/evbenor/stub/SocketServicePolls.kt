package io.evbenor.stub

import draretor.Events
import java.util.UUID
import socket.polls.GetPollsResponse
import socket.polls.NewPollRequest
import socket.polls.Poll
import socket.polls.PollOption
import socket.polls.PollVote
import socket.polls.UpdatePollResponse
import socket.polls.VotePollRequest

/**
 * The polls of each room, kept in memory: createPoll and votePoll change them and push the poll to
 * the room, getPolls lists them.
 */
class SocketServicePolls(private val stub: SocketServiceStub) {
    private val polls = mutableMapOf<String, MutableList<Poll>>()

    init {
        stub.on(Events.socketHub_pollMessage_createPoll) { peer, message ->
            val request = NewPollRequest.ADAPTER.decode(message.payload ?: return@on)
            val poll = Poll(
                poll_id = UUID.randomUUID().toString(),
                question = request.question,
                options = request.options.map { PollOption(text = it, count = 0L) },
                anonymous = request.anonymous,
                hide_votes = request.hide_votes,
                created_by = peer.peerId,
            )
            synchronized(polls) { polls.getOrPut(peer.roomId) { mutableListOf() } += poll }
            stub.broadcast(
                peer.roomId, Events.socketHub_pollMessage_createPoll.value, message.id,
                UpdatePollResponse.ADAPTER.encode(UpdatePollResponse(poll)),
            )
        }
        stub.on(Events.socketHub_pollMessage_getPolls) { peer, message ->
            val list = synchronized(polls) { polls[peer.roomId].orEmpty().toList() }
            stub.reply(peer, message, GetPollsResponse.ADAPTER.encode(GetPollsResponse(list)))
        }
        stub.on(Events.socketHub_pollMessage_votePoll) { peer, message ->
            val request = VotePollRequest.ADAPTER.decode(message.payload ?: return@on)
            val updated = synchronized(polls) {
                val roomPolls = polls[peer.roomId] ?: return@on
                val at = roomPolls.indexOfFirst { it.poll_id == request.poll_id }
                val option = roomPolls.getOrNull(at)?.options?.getOrNull(request.index.toInt()) ?: return@on
                val voted = option.copy(
                    count = (option.count ?: 0L) + 1,
                    votes = option.votes + PollVote(user_id = peer.peerId),
                )
                roomPolls[at].copy(options = roomPolls[at].options.map { if (it === option) voted else it })
                    .also { roomPolls[at] = it }
            }
            stub.broadcast(
                peer.roomId, Events.socketHub_pollMessage_pollUpdateBroadcast.value, message.id,
                UpdatePollResponse.ADAPTER.encode(UpdatePollResponse(updated)),
            )
        }
    }
}
