package io.evbenor.core.waitingroom.hive

import io.evbenor.core.Result
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import media.edge.PeerJoinBroadcastResponse
import socket.room.AcceptWaitingRoomRequests
import socket.room.DenyWaitingRoomRequests
import socket.room.GetWaitingRoomRequests
import socket.room.WaitingRoomRequest

/**
 * Default Socket implementation for the [WaitlistHostSocketHandler].
 * Uses [ISockratesSocketService] to send requests and listen to socket events.
 *
 * @see WaitlistHostSocketHandler
 */
internal class DefaultWaitlistHostSocketHandler(
    private val socketService: ISockratesSocketService
) : WaitlistHostSocketHandler {

    /**
     * Returns a [Flow] of host events for waitlist management.
     * Socket event subscriptions are established when the flow is collected.
     *
     * @return A [Flow] that emits host events when they occur.
     * The flow terminates gracefully when the coroutine scope is cancelled. See [ProducerScope.awaitClose] for more details.
     */
    override val hostEvents: Flow<WaitlistHostEvent> get() {
        // Each collector gets its own listener, registered when collection starts. The listener
        // pushes events into this producer scope.
        return callbackFlow {
            val socketEventListener = object : SocketServiceEventListener {
                override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
                    handleWaitlistHostEvent(
                        event = event,
                        payload = payload,
                        hostEventsFlow = this@callbackFlow
                    )
                }
            }

            // This must stay before awaitClose, because awaitClose suspends until the flow is
            // cancelled and no code after it runs before then.
            subscribeWaitlistHostSocketEvents(socketEventListener)

            awaitClose {
                // This is the same listener instance that was subscribed, so it is removed from
                // both events when the collector cancels.
                unsubscribeWaitlistHostSocketEvents(socketEventListener)
            }
        }.flowOn(Dispatchers.Default)
    }

    /**
     * Retrieves the list of pending participants for the waitlist.
     *
     * @return A list of [WaitlistedParticipant] objects representing the participants
     * currently in the room's waitlist. Returns an empty list if the request fails.
     */
    override suspend fun getWaitlistedParticipants(): List<WaitlistedParticipant> {
        // A null response and an undecodable one both produce an empty list. Callers cannot tell a
        // failed request apart from an empty waitlist.
        val responseData = socketService.requestResponse(
            event = SocketServiceUtils.RoomEvent.GET_WAITING_ROOM_REQUESTS.id,
            payload = null
        )
        val response = responseData?.let {
            try {
                GetWaitingRoomRequests.ADAPTER.decode(it)
            } catch (e: Exception) {
                DyteLogger.warn("WaitlistHostSocketHandler::getWaitlistedParticipants::failed to decode GetWaitingRoomRequests")
                return emptyList()
            }
        } ?: return emptyList()

        return response.requests.map { request -> request.toWaitlistedParticipant() }
    }

    /**
     * Accepts [waitlistedUserIds] users from joining the meeting.
     *
     * @param waitlistedUserIds The list of waitlisted user IDs to accept.
     * @return A [Result] of type [Unit] if waitlisted users granted permissions successfully, otherwise an [Exception]
     */
    override suspend fun acceptWaitlistedParticipant(waitlistedUserIds: List<String>): Result<Unit, Exception> {
        // All IDs go out in one request. An empty list is still sent as is.
        val request = AcceptWaitingRoomRequests(user_ids = waitlistedUserIds)
        return try {
            // Success here only means the send call did not throw. It does not confirm that the
            // server accepted the users.
            socketService.send(
                SocketServiceUtils.RoomEvent.ACCEPT_WAITING_ROOM_REQUESTS.id,
                AcceptWaitingRoomRequests.ADAPTER.encode(request)
            )
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Rejects the waitlisted participant with the given [waitlistedUserIds].
     *
     * @param waitlistedUserIds The list of waitlisted user IDs to reject.
     * @return A [Result] of type [Unit] if the participants were removed successfully,
     * otherwise an [Exception] is returned..
     */
    override suspend fun rejectWaitlistedParticipant(waitlistedUserIds: List<String>): Result<Unit, Exception> {
        val request = DenyWaitingRoomRequests(user_ids = waitlistedUserIds)
        return try {
            // As with accept, success means only that the send call did not throw.
            socketService.send(
                SocketServiceUtils.RoomEvent.DENY_WAITING_ROOM_REQUESTS.id,
                DenyWaitingRoomRequests.ADAPTER.encode(request)
            )
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    private fun subscribeWaitlistHostSocketEvents(socketEventListener: SocketServiceEventListener) {
        // The event ID used for the one-off GET_WAITING_ROOM_REQUESTS request is also subscribed
        // to, so pushed updates of the full list arrive as WaitlistUpdated.
        socketService.subscribe(SocketServiceUtils.RoomEvent.GET_WAITING_ROOM_REQUESTS.id, socketEventListener)
        socketService.subscribe(SocketServiceUtils.MediaEvent.PEER_JOINED_BROADCAST.id, socketEventListener)
    }

    private fun unsubscribeWaitlistHostSocketEvents(socketEventListener: SocketServiceEventListener) {
        socketService.unsubscribe(SocketServiceUtils.RoomEvent.GET_WAITING_ROOM_REQUESTS.id, socketEventListener)
        socketService.unsubscribe(SocketServiceUtils.MediaEvent.PEER_JOINED_BROADCAST.id, socketEventListener)
    }

    private fun handleWaitlistHostEvent(
        event: Int,
        payload: ByteArray?,
        hostEventsFlow: ProducerScope<WaitlistHostEvent>
    ) {
        when (event) {
            SocketServiceUtils.RoomEvent.GET_WAITING_ROOM_REQUESTS.id -> {
                // Events that carry no payload are dropped without emitting anything.
                payload ?: return
                try {
                    val decoded = GetWaitingRoomRequests.ADAPTER.decode(payload)
                    // trySend does not suspend inside the socket callback. If the flow is closed
                    // or its buffer is full, the event is lost rather than blocking the socket
                    // thread.
                    hostEventsFlow.trySend(
                        WaitlistHostEvent.WaitlistUpdated(
                            waitlist = decoded.requests.map { request ->
                                request.toWaitlistedParticipant()
                            }
                        )
                    )
                } catch (e: Exception) {
                    // undecodable payloads are ignored
                }
            }

            SocketServiceUtils.MediaEvent.PEER_JOINED_BROADCAST.id -> {
                payload ?: return
                try {
                    val broadcast = PeerJoinBroadcastResponse.ADAPTER.decode(payload)
                    // A broadcast with no participant is ignored. PeerJoinedMeeting is emitted
                    // only when a peer_id is present.
                    val peerId = broadcast.participant?.peer_id ?: return
                    hostEventsFlow.trySend(WaitlistHostEvent.PeerJoinedMeeting(peerId = peerId))
                } catch (e: Exception) {
                    // undecodable payloads are ignored
                }
            }
        }
    }

    companion object {
        /**
         * This maps the wire fields peer_id, user_id and display_name one-to-one. It is shared by
         * the pushed updates and the one-off fetch, so both produce identical participants.
         */
        internal fun WaitingRoomRequest.toWaitlistedParticipant(): WaitlistedParticipant {
            return WaitlistedParticipant(
                peerId = this.peer_id,
                userId = this.user_id,
                displayName = this.display_name
            )
        }
    }
}
