/*
 * Keeps the meeting waitlist in step with RoomNode socket events and sends host decisions back
 * over the same socket. The constructor registers listeners. Peer-joined, waitlist-added and
 * waitlist-closed events are handed to base-class helpers on the shared coroutine scope. Rejected
 * and accepted events update the local participant's waitlist status and raise internal events. On
 * room join, a participant allowed to accept requests gets the waitlist seeded from the join
 * payload, and accept or reject sends the peer id, wrapping any thrown exception in a Result.
 */
package io.evbenor.core.waitingroom.roomnode

import io.evbenor.core.Result
import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.events.InternalEvents
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.host.IHostController
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.models.WaitListStatus
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWaitlistPeerAdded
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWaitlistPeerClosed
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.waitingroom.BaseWaitlistController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Waitlist controller that talks to the RoomNode over [RoomNodeSocketService].
 */
class RoomNodeWaitlistController(
    private val roomNodeSocket: RoomNodeSocketService,
    internalEventsEmitter: EventEmitter<InternalEvents>,
    selfParticipant: DyteSelfParticipant,
    scope: CoroutineScope,
    participantController: ParticipantController,
    hostController: IHostController,
) : BaseWaitlistController(
    internalEventsEmitter,
    selfParticipant,
    scope,
    participantController,
    hostController,
) {
    init {
        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_PEER_JOINED, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                val peer = event.payload as WebSocketMeetingPeerUser
                // The work is launched on the scope rather than awaited, so the listener returns
                // before the waitlist refresh finishes.
                scope.launch {
                    refreshWaitlistOnPeerJoined(peer.id)
                }
            }
        })

        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_WAITLIST_PEER_ADDED, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                val peer = event.payload as WebSocketWaitlistPeerAdded
                scope.launch {
                    // Only the id and name are taken from the payload; the second argument is
                    // always passed as null.
                    addParticipantToWaitlist(peer.id, null, peer.name)
                }
            }
        })

        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_WAITLIST_PEER_CLOSED, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                val peerClosed = event.payload as WebSocketWaitlistPeerClosed
                scope.launch {
                    // Only the peer id is used to find the waitlist entry to remove.
                    removeParticipantFromWaitlist(peerClosed.id)
                }
            }
        })

        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_WAITLIST_REJECTED, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                // The status is set before the event is emitted, so handlers of
                // onWaitlistEntryRejected already read REJECTED.
                selfParticipant._waitListStatus = WaitListStatus.REJECTED
                internalEventsEmitter.emitEvent { it.onWaitlistEntryRejected() }
            }
        })

        roomNodeSocket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_WAITLIST_ACCEPTED, object : SocketMessageEventListener {
            override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                // The status is set first, then onWaitlistEntryAccepted is emitted, then
                // connectToRoomNode, in that order.
                selfParticipant._waitListStatus = WaitListStatus.ACCEPTED
                internalEventsEmitter.emitEvent { it.onWaitlistEntryAccepted() }
                // Once accepted, go on to connect to the room node
                internalEventsEmitter.emitEvent { it.connectToRoomNode() }
            }
        })
    }

    override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        super.onRoomJoined(webSocketJoinRoomModel)

        // Seeding runs only for participants who may accept requests; others never receive the
        // initial waitlist from the join payload.
        if (selfPermissions.waitingRoom.canAcceptRequests) {
            // runBlocking holds the calling thread until every waiting peer is added, so
            // onRoomJoined returns with the waitlist already filled. It runs in the scope's
            // coroutine context.
            runBlocking(scope.coroutineContext) {
                // Seed the waitlist with the peers already waiting when the room was joined
                for (peer in webSocketJoinRoomModel.waitlistedPeers) {
                    addParticipantToWaitlist(peer.id, null, peer.name)
                }
            }
        }
    }

    /**
     * Peers are accepted one at a time, in list order. A failed accept is logged and skipped, not
     * retried. The call succeeds if at least one peer was accepted, and fails when none were,
     * which includes an empty waitlist. For example, with three peers where the second fails, the
     * result is Success holding peers one and three.
     */
    override suspend fun acceptAllWaitingRequestsInternal(waitlist: List<DyteWaitlistedParticipant>): Result<List<DyteWaitlistedParticipant>, Exception> {
        val results = ArrayList<DyteWaitlistedParticipant>()
        for (peer in waitlist) {
            val result = acceptWaitlistedRequestInternal(peer)
            if (result is Result.Failure) {
                logger.error("WaitlistController::acceptAllWaitingRequests::failed to accept ${peer.id}", result.value)
            } else {
                results += peer
            }
        }
        return if (results.isEmpty()) {
            Result.Failure(Exception("Failed to accept all waiting requests"))
        } else {
            Result.Success(results)
        }
    }

    override suspend fun acceptWaitlistedRequestInternal(waitlistedParticipant: DyteWaitlistedParticipant): Result<Unit, Exception> {
        val params = HashMap<String, JsonElement>()
        // The outbound payload is a JSON object with the single key "id" holding the participant
        // id.
        params["id"] = JsonPrimitive(waitlistedParticipant.id)
        return try {
            // Success here only means sendMessage returned without throwing; the RoomNode's reply
            // is not awaited in this method.
            roomNodeSocket.sendMessage(OutboundMeetingEventType.ACCEPT_WAITLIST_REQUEST, JsonObject(params))
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }

    /**
     * Works like acceptWaitlistedRequestInternal but sends REJECT_WAITLIST_REQUEST with the same
     * id-only payload.
     */
    override suspend fun rejectWaitlistedRequestInternal(waitlistedParticipant: DyteWaitlistedParticipant): Result<Unit, Exception> {
        val params = HashMap<String, JsonElement>()
        params["id"] = JsonPrimitive(waitlistedParticipant.id)
        return try {
            roomNodeSocket.sendMessage(OutboundMeetingEventType.REJECT_WAITLIST_REQUEST, JsonObject(params))
            Result.Success(Unit)
        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
