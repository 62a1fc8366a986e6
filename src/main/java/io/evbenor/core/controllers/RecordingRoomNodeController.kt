/*
 * Tracks which room peers are recorders so that recording is reported as started when the first
 * recorder appears and as stopped when the last one leaves. Peers reach updateRecordingParticipant
 * from the peer list in onRoomJoined and from peer-joined socket events, while peer-left events
 * remove ids. All three paths launch on the shared scope and read or change recordingPeerIds.
 * setupEvents registers the two socket listeners that feed this set.
 */
package io.evbenor.core.controllers

import io.evbenor.core.events.InternalEvents
import io.evbenor.core.network.ApiClient
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RecordingRoomNodeController(
    apiClient: ApiClient,
    canRecord: Boolean,
    private val socket: RoomNodeSocketService,
    scope: CoroutineScope
) : RecordingController(apiClient, canRecord, scope), InternalEvents {

    /**
     * Holds the ids of peers flagged as recorders. The callbacks fire on its size changing from 0
     * to 1 and from 1 to 0, and a set keeps a repeated id from counting twice.
     */
    internal var recordingPeerIds: MutableSet<String> = mutableSetOf()

    override fun setupEvents() {
        socket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_PEER_JOINED,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    // The suspend listener only launches the work on the controller scope and
                    // returns without waiting for it.
                    scope.launch {
                        val peer = event.payload as WebSocketMeetingPeerUser
                        updateRecordingParticipant(peer)
                    }
                }
            })

        socket.addMessageEventListener(InboundMeetingEventType.WEB_SOCKET_PEER_LEFT,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    scope.launch {
                        if (event.payload is WebSocketPeerLeftModel) {
                            val peer = event.payload as WebSocketPeerLeftModel
                            // Only ids added earlier count, so a non-recorder leaving changes
                            // nothing. Example: with {a, b}, a leaving leaves size 1 and no
                            // callback, then b leaving reaches 0 and calls onRecordingPeerLeft.
                            if (recordingPeerIds.contains(peer.id)) {
                                recordingPeerIds.remove(peer.id)
                                if (recordingPeerIds.size == 0) {
                                    onRecordingPeerLeft()
                                }
                            }
                        }
                    }
                }
            })
    }

    // Notifies only when the first recorder peer shows up.
    internal fun updateRecordingParticipant(peer: WebSocketMeetingPeerUser) {
        if (peer.flags.recorder) {
            // A repeated join event for an id already present is ignored, so onRecordingPeerJoined
            // does not fire again.
            if (!recordingPeerIds.contains(peer.id)) {
                recordingPeerIds.add(peer.id)
                if (recordingPeerIds.size == 1) {
                    onRecordingPeerJoined()
                }
            }
        }
    }

    override fun onRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel) {
        // The base class handles the join before the existing peers are scanned.
        super.onRoomJoined(webSocketJoinRoomModel)

        scope.launch {
            // Example: two recorders in the join list add two ids, but only the first addition, at
            // size 1, calls onRecordingPeerJoined.
            for (peer in webSocketJoinRoomModel.peers) {
                updateRecordingParticipant(peer)
            }
        }
    }
}
