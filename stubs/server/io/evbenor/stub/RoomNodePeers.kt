package io.evbenor.stub

import java.util.UUID
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stands in for the other people's clients in a meeting of the room node ([RoomNodeStub]): a test
 * makes one join a room with [join] (its own token and session, as a client's socket.io connection
 * would have), act with [send] and go with [leave]. Its requests take the same way through the room
 * node as a client's, so the other peers are told (websocket/peer-joined, peer-closed, waitlist-...),
 * and what the room node pushes to it stays in its session, read with [received].
 */
class RoomNodePeers(private val servers: MeetingServers) {

    private val node get() = servers.roomNode

    /** A peer named [name] with [preset] joins the room of [meetingId] (or waits, as a guest), and is told the answer. */
    fun join(meetingId: String, name: String, preset: String = "participant"): RoomNodeStub.Session {
        val session = RoomNodeStub.Session(UUID.randomUUID().toString(), meetingId, UUID.randomUUID().toString(), servers.token(meetingId, name, preset))
        node.sessions[session.sid] = session
        send(session, "joinRoom", buildJsonObject { put("displayName", name); put("audioMuted", false) })
        // Its receiving transport, then its page: the room node offers it the room's producers.
        send(session, "createWebRtcTransport", buildJsonObject { put("consuming", true) })
        send(session, "getPage")
        return session
    }

    /** Sends [type] with [payload] from [peer]; returns the room node's answer. */
    fun send(peer: RoomNodeStub.Session, type: String, payload: JsonElement = JsonNull): JsonObject =
        synchronized(node) { node.handle(peer, type, payload) }

    /** The peer closes its connection. */
    fun leave(peer: RoomNodeStub.Session) {
        peer.closed = true
        node.leave(peer)
        node.sessions.remove(peer.sid)
    }

    /** The types of the messages the room node pushed to [peer], in order. */
    fun received(peer: RoomNodeStub.Session): List<String> = peer.outbox.toList()
        .filter { it.startsWith("42") }
        .map { MeetingServers.json("{\"a\":${it.substring(2).dropWhile { c -> c.isDigit() }}}")["a"]!!.jsonArray[1].jsonPrimitive.content }
        .map { MeetingServers.json(it)["type"]!!.jsonPrimitive.content }
}
