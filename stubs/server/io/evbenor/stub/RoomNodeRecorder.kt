package io.evbenor.stub

import java.util.UUID
import kotlinx.serialization.json.put

/**
 * Stands in for the meeting servers' recorder: when a meeting's recording starts
 * ([MeetingApiStub], POST /v2/recordings), a peer flagged `recorder` joins the meeting's room on
 * the room node, and it leaves when the recording stops. The room's peers see it come and go
 * (websocket/peer-joined, websocket/peer-closed), which is how a room-node client learns the
 * recording state.
 */
class RoomNodeRecorder(private val servers: MeetingServers) {
    private val recorders = mutableMapOf<String, RoomNodeStub.Peer>()

    fun join(meetingId: String, recordingId: String) {
        val roomNode = servers.roomNode
        synchronized(roomNode) {
            if (recordingId in recorders) return
            val peer = RoomNodeStub.Peer(UUID.randomUUID().toString(), "recorder-$recordingId", "Recorder", "recorder")
            peer.recorder = true
            recorders[recordingId] = peer
            roomNode.rooms.getOrPut(meetingId) { RoomNodeStub.Room() }.peers[peer.id] = peer
            roomNode.push(meetingId, "websocket/peer-joined") { with(roomNode) { peerJson(peer) } }
        }
    }

    fun leave(meetingId: String, recordingId: String) {
        val roomNode = servers.roomNode
        synchronized(roomNode) {
            val peer = recorders.remove(recordingId) ?: return
            roomNode.rooms[meetingId]?.peers?.remove(peer.id)
            roomNode.push(meetingId, "websocket/peer-closed") { put("id", peer.id) }
        }
    }
}
