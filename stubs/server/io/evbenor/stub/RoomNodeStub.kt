package io.evbenor.stub

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stands in for the meeting SDK's room node: a socket.io v4 server (Engine.IO 4 over HTTP long
 * polling, offering no transport upgrade) at `/socket.io/` of [MeetingServers]. A peer comes with
 * the query `roomURL`, `peerId` and `authToken`; it sends `event://send-message` events whose data
 * is the JSON `{type, payload}` and gets each answer as the ack, a JSON `{type: "websocket/…",
 * payload}`; pushes go out as `event://server-simple-message`.
 *
 * It keeps each room in memory: peers, the waiting room, the stage, pinned peer, chat, polls,
 * active plugins, and for media a plain router (capabilities, transports, producers): a peer that
 * has its receiving transport gets a consumer of each other peer's producer (those in the room when
 * it asks its page, and each new one), which is resumed once its client acknowledges it and closed
 * with its producer. Host actions need the `host` preset.
 */
class RoomNodeStub(private val servers: MeetingServers) {

    class Session(val sid: String, val roomId: String, val peerId: String, val authToken: String?) {
        val outbox = LinkedBlockingQueue<String>()
        @Volatile var closed = false
        /** The socket.io namespace the peer connected to ("/" or the room's path), written as "/ns," in its packets. */
        @Volatile var namespace = ""
        /** Whether the peer made its receiving transport, and asked its page since (its client has the transport then). */
        var receiving = false
        var consuming = false
        /** Its consumers (id to producer id), those awaiting its acknowledgement (by ack id), and the count that numbers both. */
        val consumers = mutableMapOf<String, String>()
        val unacknowledged = mutableMapOf<String, String>()
        var consumed = 0
    }

    class Peer(val id: String, val userId: String, var name: String, val preset: String) {
        var audioMuted = true
        var videoEnabled = false
        var stage = if (preset == "viewer" || preset == "audience") "OFF_STAGE" else "ON_STAGE"
        var recorder = false
    }

    class Poll(val id: String, val question: String, val options: List<String>, val anonymous: Boolean, val hideVotes: Boolean, val createdBy: String) {
        val votes = options.map { mutableListOf<Pair<String, String>>() }
    }

    class Room {
        val peers = linkedMapOf<String, Peer>()
        val waiting = linkedMapOf<String, Peer>()
        val chat = mutableListOf<JsonObject>()
        val polls = linkedMapOf<String, Poll>()
        val plugins = linkedMapOf<String, String>()
        val producers = mutableMapOf<String, Triple<String, String, JsonElement>>()
        var pinned: String? = null
        val startedAt = java.time.Instant.now().toString()
    }

    internal val sessions = ConcurrentHashMap<String, Session>()
    val rooms = mutableMapOf<String, Room>()

    private fun room(id: String) = rooms.getOrPut(id) { Room() }

    fun serve(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        // Only polling is served and any other transport gets 400, where a socket.io v4 server
        // also takes transport=websocket for a first connection. The EIO parameter is not read
        // either, so every client gets Engine.IO 4 packets, while such a server answers 400 to an
        // unsupported version such as EIO=3 unless told to allow it.
        if (url.queryParameter("transport") != "polling") return MockResponse().setResponseCode(400)
        val sid = url.queryParameter("sid")
        if (sid == null) {
            val roomId = url.queryParameter("roomURL") ?: return MockResponse().setResponseCode(400)
            val peerId = url.queryParameter("peerId") ?: return MockResponse().setResponseCode(400)
            val session = Session(UUID.randomUUID().toString(), roomId, peerId, url.queryParameter("authToken"))
            if (servers.participant(session.authToken) == null) return MockResponse().setResponseCode(403)
            sessions[session.sid] = session
            val open = buildJsonObject {
                put("sid", session.sid); putJsonArray("upgrades") {}
                // The pingInterval, pingTimeout and maxPayload sent here are not kept. No ping
                // goes out on a timer, a pong ("3") is ignored, no session is dropped for a late
                // pong and a POST body of any size is read. An Engine.IO 4 server pings every
                // pingInterval, closes a session whose pong is late by pingTimeout and refuses a
                // payload over its limit.
                put("pingInterval", PING_MILLIS); put("pingTimeout", PING_MILLIS); put("maxPayload", 1_000_000)
            }
            return text("0$open")
        }
        val session = sessions[sid] ?: return MockResponse().setResponseCode(400).setBody("{\"code\":1,\"message\":\"Session ID unknown\"}")
        return if (request.method == "POST") {
            request.body.readUtf8().split(SEPARATOR).forEach { receive(session, it) }
            text("ok")
        } else {
            // A long poll is held a short while only, so that the server can shut down soon; an idle one answers a ping.
            val first = session.outbox.poll(POLL_MILLIS, TimeUnit.MILLISECONDS) ?: if (session.closed) "1" else "2"
            val packets = mutableListOf(first)
            session.outbox.drainTo(packets)
            text(packets.joinToString(SEPARATOR.toString()))
        }
    }

    fun stop() {
        sessions.values.forEach { it.closed = true; it.outbox.offer("1") }
        sessions.clear()
    }

    private fun text(body: String) = MockResponse().setHeader("Content-Type", "text/plain; charset=UTF-8").setBody(body)

    private fun receive(session: Session, text: String) {
        // A packet of another namespace than "/" names it after its type: "42/room,1[...]".
        val namespace = if (text.length > 2 && text[2] == '/') text.substring(2, text.indexOf(',').takeIf { it > 0 } ?: text.length) + "," else ""
        val packet = text.take(2) + text.substring(minOf(text.length, 2 + namespace.length))
        // Only EVENT and ACK packets are read here, so a BINARY_EVENT or BINARY_ACK ("45", "46")
        // is dropped. A socket.io server decodes its attachments and delivers it.
        when {
            packet.startsWith("40") -> {
                session.namespace = namespace
                // The CONNECT packet's payload is not read, so an auth object sent with it has no
                // effect and the token comes only from the authToken query. Socket.io hands that
                // object to the server as handshake.auth.
                session.outbox.offer("40$namespace" + buildJsonObject { put("sid", UUID.randomUUID().toString()) })
            }
            // A DISCONNECT ("41") here ends the whole session and takes the peer out of its room,
            // just as an Engine.IO close ("1") does. In socket.io a DISCONNECT closes only that
            // namespace's socket, and the connection stays open.
            packet == "41" || packet == "1" -> {
                session.closed = true; leave(session); sessions.remove(session.sid); session.outbox.offer("1")
            }
            packet.startsWith("42") -> {
                val body = packet.substring(2)
                val ack = body.takeWhile { it.isDigit() }
                val args = MeetingServers.json("{\"a\":${body.substring(ack.length)}}")["a"]!!.jsonArray
                if (args.firstOrNull()?.jsonPrimitive?.content != SEND_MESSAGE) return
                val data = args.getOrNull(1)?.let { if (it is JsonPrimitive) MeetingServers.json(it.content) else it.jsonObject }
                val answer = synchronized(this) {
                    handle(session, data?.get("type")?.jsonPrimitive?.content.orEmpty(), data?.get("payload") ?: JsonNull)
                }
                if (ack.isNotEmpty()) session.outbox.offer("43${session.namespace}$ack" + buildJsonArray { add(JsonPrimitive(answer.toString())) })
            }
            // The client has made the consumer it was offered: the consumer is resumed.
            packet.startsWith("43") -> synchronized(this) {
                val id = session.unacknowledged.remove(packet.substring(2).takeWhile { it.isDigit() }) ?: return
                push(session.roomId, "websocket/consumer-resumed", { it === session }) { put("id", id) }
            }
        }
    }

    /** Pushes `{type, payload}` to the peers of [roomId] that [to] picks. */
    fun push(roomId: String, type: String, to: (Session) -> Boolean = { true }, payload: JsonObjectBuilder.() -> Unit) {
        val message = message(type, payload).toString()
        val packet = buildJsonArray { add(JsonPrimitive(SERVER_MESSAGE)); add(JsonPrimitive(message)) }
        // Pushes go to every open session of the room, also one that never sent a CONNECT ("40"),
        // which then gets packets with no namespace. A socket.io server emits only to sockets that
        // completed their CONNECT.
        sessions.values.filter { it.roomId == roomId && !it.closed && to(it) }.forEach { it.outbox.offer("42${it.namespace}$packet") }
    }

    /**
     * Offers [session] a consumer of [producerId], as an SFU makes one: its own id, mid and SSRC, the router's codec
     * of the kind, the producer's CNAME. The push asks for an acknowledgement, upon which the consumer is resumed.
     */
    private fun consume(session: Session, producerId: String) {
        val (peerId, kind, rtp) = rooms[session.roomId]?.producers?.get(producerId) ?: return
        val id = UUID.randomUUID().toString()
        val n = session.consumed++
        session.consumers[id] = producerId
        session.unacknowledged["$n"] = id
        val video = kind != "audio"
        val packet = buildJsonArray { add(JsonPrimitive(SERVER_MESSAGE)); add(JsonPrimitive(message("websocket/new-consumer") {
            put("peerId", peerId); put("producerId", producerId); put("id", id)
            put("kind", if (video) "video" else "audio"); put("type", "simple"); put("remotelyPaused", false); put("producerPaused", false)
            putJsonObject("rtpParameters") {
                put("mid", "$n")
                putJsonArray("codecs") {
                    addJsonObject {
                        // Each consumer gets the router's fixed codec of its kind (VP8 or opus),
                        // whatever the producer sent and whatever the consuming client can
                        // receive. An SFU forwards the producer's own codec and makes a consumer
                        // only for a client whose RTP capabilities can take it.
                        put("mimeType", if (video) "video/VP8" else "audio/opus"); put("payloadType", if (video) 101 else 100)
                        put("clockRate", if (video) 90000 else 48000); if (!video) put("channels", 2)
                        putJsonObject("parameters") {}; putJsonArray("rtcpFeedback") {}
                    }
                }
                putJsonArray("headerExtensions") {}
                putJsonArray("encodings") { addJsonObject { put("ssrc", kotlin.random.Random.nextInt(1, Int.MAX_VALUE)) } }
                putJsonObject("rtcp") { put("cname", (rtp as? JsonObject)?.get("rtcp")?.field("cname") ?: peerId); put("reducedSize", true); put("mux", true) }
            }
            putJsonObject("appData") { put("peerId", peerId); put("screenShare", kind == "screen") }
        }.toString())) }
        session.outbox.offer("42${session.namespace}$n$packet")
    }

    private fun message(type: String, payload: JsonObjectBuilder.() -> Unit) =
        buildJsonObject { put("type", type); put("payload", buildJsonObject(payload)) }

    private fun isHost(session: Session) = servers.participant(session.authToken)?.preset == "host"

    private fun hosts(roomId: String): (Session) -> Boolean = { it.roomId == roomId && isHost(it) }

    private fun JsonElement.field(name: String): String? =
        if (this is JsonObject) (this[name] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        else (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    internal fun handle(session: Session, type: String, payload: JsonElement): JsonObject {
        val room = room(session.roomId)
        val self = room.peers[session.peerId]
        val host = isHost(session)
        // A request without an answer of its own is resolved; a refused one carries "err".
        fun refused() = message(RESOLVE) { put("err", "$type not allowed") }
        fun done() = message(RESOLVE) {}
        return when (type) {
            "getRouterRtpCapabilities" -> message("websocket/router-capability") {
                putJsonArray("codecs") {
                    addJsonObject { put("kind", "audio"); put("mimeType", "audio/opus"); put("clockRate", 48000); put("channels", 2); put("preferredPayloadType", 100) }
                    addJsonObject { put("kind", "video"); put("mimeType", "video/VP8"); put("clockRate", 90000); put("preferredPayloadType", 101) }
                }
                putJsonArray("headerExtensions") {}
            }
            "joinRoom" -> {
                val who = servers.participant(session.authToken) ?: return refused()
                val peer = Peer(session.peerId, who.id, payload.field("displayName") ?: who.name, who.preset)
                peer.audioMuted = (payload as? JsonObject)?.get("audioMuted")?.jsonPrimitive?.booleanOrNull ?: true
                if (who.preset == "guest" && "${session.roomId}/${who.id}" !in servers.admitted) {
                    room.waiting[session.peerId] = peer
                    push(session.roomId, "websocket/waitlist-peer-added", hosts(session.roomId)) { put("id", peer.id); put("name", peer.name) }
                    return message("websocket/join-room") { put("waitlisted", true) }
                }
                room.peers[session.peerId] = peer
                push(session.roomId, "websocket/peer-joined", { it.peerId != session.peerId }) { peerJson(peer) }
                message("websocket/join-room") {
                    put("waitlisted", false)
                    putJsonArray("peers") { room.peers.values.filter { it !== peer }.forEach { add(buildJsonObject { peerJson(it) }) } }
                    putJsonArray("waitlistedPeers") {
                        if (host) room.waiting.values.forEach { addJsonObject { put("id", it.id); put("userId", it.userId); put("name", it.name) } }
                    }
                    putJsonArray("requestToJoinPeersList") {
                        if (host) room.peers.values.filter { it.stage == "REQUESTED_TO_JOIN_STAGE" }.forEach {
                            addJsonObject { put("id", it.id); put("userId", it.userId); put("name", it.name) }
                        }
                    }
                    put("startedAt", room.startedAt)
                    room.pinned?.let { put("pinnedPeerId", it) }
                    put("stageStatus", peer.stage)
                }
            }
            "getRoomState" -> message("websocket/room-state") {
                putJsonObject("roomState") {
                    put("roomUUID", session.roomId)
                    putJsonArray("peers") { room.peers.values.forEach { add(buildJsonObject { peerJson(it) }) } }
                    putJsonArray("plugins") {
                        room.plugins.forEach { (id, by) ->
                            addJsonObject {
                                put("id", id); put("staggered", false); put("enabledBy", by); putJsonArray("stores") {}
                                putJsonArray("ACLAccessRemovedUsers") {}; putJsonArray("ACLAccessGrantedUsers") {}; put("ACLType", "NONE")
                            }
                        }
                    }
                }
            }
            "createWebRtcTransport" -> message("websocket/create-transport") {
                if ((payload as? JsonObject)?.get("consuming")?.jsonPrimitive?.booleanOrNull == true) session.receiving = true
                put("id", UUID.randomUUID().toString())
                // No ICE candidates are given, the DTLS fingerprint is a fixed value and no media
                // endpoint stands behind the transport. A client can therefore finish the
                // signalling but gets no media, while an SFU's transport lists the addresses it
                // listens on and its own certificate's fingerprint.
                putJsonObject("iceParameters") { put("usernameFragment", UUID.randomUUID().toString().take(8)); put("password", UUID.randomUUID().toString()); put("iceLite", true) }
                putJsonArray("iceCandidates") {}
                putJsonObject("dtlsParameters") {
                    put("role", "auto")
                    putJsonArray("fingerprints") { addJsonObject { put("algorithm", "sha-256"); put("value", FINGERPRINT) } }
                }
            }
            "connectWebRtcTransport" -> message("websocket/connect-transport") { put("id", payload.field("transportId").orEmpty()) }
            "produce" -> {
                val id = UUID.randomUUID().toString()
                val kind = payload.field("kind") ?: "audio"
                val rtp = (payload as? JsonObject)?.get("rtpParameters") ?: JsonObject(emptyMap())
                // A screen share is neither the camera nor the microphone of its peer.
                val screen = "\"screenShare\":true" in (payload as? JsonObject)?.get("appData").toString()
                room.producers[id] = Triple(session.peerId, if (screen) "screen" else kind, rtp)
                if (screen) Unit else if (kind == "video") self?.videoEnabled = true else self?.audioMuted = false
                sessions.values.filter { it.roomId == session.roomId && it.peerId != session.peerId && !it.closed && it.consuming }.forEach { consume(it, id) }
                message("websocket/producer-connect") { put("id", id) }
            }
            "pauseProducer", "resumeProducer", "closeProducer" -> {
                val id = payload.field("producerId") ?: payload.field("id")
                val producer = room.producers[id]
                if (producer != null && producer.first == session.peerId) {
                    val on = type == "resumeProducer"
                    if (producer.second == "video") self?.videoEnabled = on else if (producer.second == "audio") self?.audioMuted = !on
                    if (type == "closeProducer") {
                        room.producers.remove(id)
                        push(session.roomId, "websocket/producer-closed", { it.peerId != session.peerId }) { put("id", id) }
                        // Its consumers close with it.
                        sessions.values.filter { it.roomId == session.roomId }.forEach { s ->
                            s.consumers.filterValues { it == id }.keys.forEach { c -> s.consumers.remove(c); push(s.roomId, "websocket/consumer-closed", { it === s }) { put("id", c) } }
                        }
                    }
                }
                done()
            }
            "muteSelf", "unmuteSelf" -> {
                self?.audioMuted = type == "muteSelf"
                push(session.roomId, if (type == "muteSelf") "websocket/peer-muted" else "websocket/peer-unmuted") { put("peerId", session.peerId) }
                done()
            }
            "getChatMessages" -> message("websocket/get-chat-messages") { put("messages", JsonArray(room.chat.toList())) }
            "chatMessage" -> {
                val sent = buildJsonObject {
                    put("userId", session.peerId); put("displayName", self?.name.orEmpty()); put("time", System.currentTimeMillis())
                    (payload as? JsonObject)?.forEach { (k, v) -> put(k, v) }
                }
                room.chat += sent
                push(session.roomId, "websocket/new-chat-message") { sent.forEach { (k, v) -> put(k, v) } }
                done()
            }
            "newPoll" -> {
                val p = payload as? JsonObject ?: return refused()
                val poll = Poll(
                    UUID.randomUUID().toString(), p.field("question").orEmpty(),
                    p["options"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty(),
                    p["anonymous"]?.jsonPrimitive?.booleanOrNull ?: false, p["hideVotes"]?.jsonPrimitive?.booleanOrNull ?: false,
                    self?.name ?: session.peerId,
                )
                room.polls[poll.id] = poll
                push(session.roomId, "websocket/update-poll") { put("poll", pollJson(poll)) }
                done()
            }
            "votePoll" -> {
                val poll = room.polls[payload.field("pollId")] ?: return refused()
                val index = (payload as? JsonObject)?.get("index")?.jsonPrimitive?.intOrNull ?: -1
                val voter = self ?: return refused()
                if (index !in poll.options.indices || poll.votes.any { v -> v.any { it.first == voter.userId } }) return refused()
                poll.votes[index] += voter.userId to voter.name
                push(session.roomId, "websocket/update-poll") { put("poll", pollJson(poll)) }
                done()
            }
            "getPolls" -> message("websocket/get-polls") { putJsonObject("polls") { room.polls.values.forEach { put(it.id, pollJson(it)) } } }
            // A page of the grid shows the peers on the stage (all of a group call's; a webinar's viewers stay off it).
            // Asked once the peer's receiving transport is made, it is also offered the producers it has not consumed.
            "getPage" -> {
                session.consuming = session.receiving
                if (session.consuming) room.producers.filter { (id, p) -> p.first != session.peerId && id !in session.consumers.values }.keys.forEach { consume(session, it) }
                message("websocket/get-page") { putJsonArray("peerIds") { room.peers.values.filter { it.stage == "ON_STAGE" }.forEach { add(JsonPrimitive(it.id)) } } }
            }
            "muteAllNew", "muteAllVideo" -> {
                if (!host) return refused()
                val video = type == "muteAllVideo"
                room.peers.values.filter { it.id != session.peerId }.forEach { if (video) it.videoEnabled = false else it.audioMuted = true }
                push(session.roomId, if (video) "websocket/mute-all-video" else "websocket/mute-all", { it.peerId != session.peerId }) {
                    (payload as? JsonObject)?.forEach { (k, v) -> put(k, v) }
                }
                done()
            }
            "disableAudioPeerNew", "disableVideoPeer" -> {
                if (!host) return refused()
                val target = room.peers[payload.field("id")] ?: return refused()
                val video = type == "disableVideoPeer"
                if (video) target.videoEnabled = false else target.audioMuted = true
                push(session.roomId, if (video) "websocket/disable-video" else "websocket/disable-audio", { it.peerId == target.id }) { put("peerId", target.id) }
                if (!video) push(session.roomId, "websocket/peer-muted", { it.peerId != target.id }) { put("peerId", target.id) }
                done()
            }
            "kick", "kickAll" -> {
                if (!host) return refused()
                val ids = if (type == "kickAll") room.peers.keys.filter { it != session.peerId } else listOfNotNull(payload.field("id"))
                ids.forEach { id ->
                    push(session.roomId, "websocket/kicked", { it.peerId == id }) {}
                    sessions.values.filter { it.roomId == session.roomId && it.peerId == id }.forEach { leave(it); it.closed = true }
                }
                done()
            }
            "pinPeer" -> {
                if (!host) return refused()
                room.pinned = payload.field("id")
                push(session.roomId, "websocket/pin-peer") { room.pinned?.let { put("peerId", it) } }
                done()
            }
            "addPlugin" -> {
                val id = payload.field("id") ?: return refused()
                if (!host || servers.api.plugins.none { it.id == id }) return refused()
                room.plugins[id] = session.peerId
                push(session.roomId, "websocket/enable-plugin") { put("id", id); put("enabledBy", session.peerId) }
                done()
            }
            "removePlugin" -> {
                val id = payload.field("id") ?: return refused()
                if (!host || room.plugins.remove(id) == null) return refused()
                push(session.roomId, "websocket/disable-plugin") { put("id", id) }
                done()
            }
            "requestToJoinStage" -> {
                val peer = self ?: return refused()
                peer.stage = "REQUESTED_TO_JOIN_STAGE"
                push(session.roomId, "websocket/request-to-join-stage-peer-added", hosts(session.roomId)) {
                    put("id", peer.id); put("name", peer.name); put("requestToJoinType", payload.field("requestToJoinType") ?: "REQUEST_TO_PRESENT")
                }
                done()
            }
            "withdrawRequestToJoinStage" -> {
                self?.stage = "OFF_STAGE"
                push(session.roomId, "websocket/request-to-join-stage-peer-withdrawn", hosts(session.roomId)) { put("id", session.peerId) }
                done()
            }
            "acceptAllRequestToJoinStage" -> {
                if (!host) return refused()
                val accepted = (payload as? JsonArray)?.mapNotNull { it.field("id") } ?: listOfNotNull(payload.field("id"))
                accepted.mapNotNull { room.peers[it] }.filter { it.stage == "REQUESTED_TO_JOIN_STAGE" }.forEach { peer ->
                    peer.stage = "ACCEPTED_TO_JOIN_STAGE"
                    push(session.roomId, "websocket/request-to-join-stage-accepted", { it.peerId == peer.id }) {}
                    push(session.roomId, "websocket/peer-added-to-stage", { it.peerId != peer.id }) { put("id", peer.id) }
                }
                done()
            }
            "rejectRequestToJoinStage" -> {
                if (!host) return refused()
                val peer = room.peers[payload.field("id")] ?: return refused()
                peer.stage = "OFF_STAGE"
                push(session.roomId, "websocket/request-to-join-stage-rejected", { it.peerId == peer.id }) {}
                push(session.roomId, "websocket/peer-rejected-to-join-stage", { it.peerId != peer.id }) { put("id", peer.id) }
                done()
            }
            "startPresenting" -> {
                val peer = self ?: return refused()
                if (peer.stage != "ACCEPTED_TO_JOIN_STAGE" && !host) return refused()
                peer.stage = "ON_STAGE"
                push(session.roomId, "websocket/peer-started-presenting", { it.peerId != peer.id }) { put("id", peer.id) }
                push(session.roomId, "websocket/started-presenting", { it.peerId == peer.id }) {}
                done()
            }
            "stopPresenting" -> {
                self?.stage = "OFF_STAGE"
                push(session.roomId, "websocket/peer-stopped-presenting", { it.peerId != session.peerId }) { put("id", session.peerId) }
                message("websocket/stopped-presenting") {}
            }
            "removePeerFromStage" -> {
                if (!host) return refused()
                val peer = room.peers[payload.field("id")] ?: return refused()
                peer.stage = "OFF_STAGE"
                push(session.roomId, "websocket/removed-from-stage", { it.peerId == peer.id }) {}
                push(session.roomId, "websocket/peer-removed-from-stage", { it.peerId != peer.id }) { put("id", peer.id) }
                done()
            }
            "acceptWaitingRequest", "rejectWaitingRequest" -> {
                if (!host) return refused()
                val peer = room.waiting.remove(payload.field("id")) ?: return refused()
                val accepted = type == "acceptWaitingRequest"
                if (accepted) servers.admitted += "${session.roomId}/${peer.userId}"
                push(session.roomId, if (accepted) "websocket/waitlist-accepted" else "websocket/waitlist-rejected", { it.peerId == peer.id }) {}
                push(session.roomId, "websocket/waitlist-peer-closed", hosts(session.roomId)) { put("id", peer.id) }
                done()
            }
            "roomMessage" -> {
                push(session.roomId, "websocket/room-message", { it.peerId != session.peerId }) {
                    (payload as? JsonObject)?.forEach { (k, v) -> put(k, v) }
                }
                done()
            }
            else -> message(RESOLVE) { put("err", "unknown type $type") }
        }
    }

    internal fun JsonObjectBuilder.peerJson(peer: Peer) {
        put("id", peer.id); put("userId", peer.userId); put("name", peer.name)
        put("isHost", peer.preset == "host"); put("audioMuted", peer.audioMuted); put("videoEnabled", peer.videoEnabled)
        put("stageStatus", peer.stage); put("preset", peer.preset); put("clientSpecificId", peer.userId)
        putJsonObject("flags") { put("recorder", peer.recorder) }
    }

    private fun pollJson(poll: Poll) = buildJsonObject {
        put("id", poll.id); put("question", poll.question); put("anonymous", poll.anonymous)
        put("hideVotes", poll.hideVotes); put("createdBy", poll.createdBy)
        putJsonArray("options") {
            poll.options.forEachIndexed { i, text ->
                addJsonObject {
                    put("text", text); put("count", poll.votes[i].size)
                    putJsonArray("votes") { poll.votes[i].forEach { (id, name) -> addJsonObject { put("id", id); put("name", name) } } }
                }
            }
        }
    }

    internal fun leave(session: Session) = synchronized(this) {
        val room = room(session.roomId)
        room.waiting.remove(session.peerId)?.let {
            push(session.roomId, "websocket/waitlist-peer-closed", hosts(session.roomId)) { put("id", it.id) }
        }
        room.producers.entries.removeIf { it.value.first == session.peerId }
        if (room.peers.remove(session.peerId) != null) {
            push(session.roomId, "websocket/peer-closed", { it.peerId != session.peerId }) { put("id", session.peerId) }
        }
    }

    companion object {
        const val SEND_MESSAGE = "event://send-message"
        const val SERVER_MESSAGE = "event://server-simple-message"
        private const val RESOLVE = "websocket/resolve"
        private const val SEPARATOR = '\u001e'
        private const val PING_MILLIS = 20_000
        private const val POLL_MILLIS = 2_000L
        private val FINGERPRINT = (0 until 32).joinToString(":") { "%02X".format(it * 7 % 256) }
    }
}
