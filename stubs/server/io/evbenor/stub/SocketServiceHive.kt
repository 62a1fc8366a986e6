/*
 * Each handler registered in init reads or changes the per-room peer table under a lock on this
 * object, then replies or pushes after the lock is released. The calls must come in order. A peer
 * joins, then completes the join, which marks it joined and lists only the other joined peers.
 * Produce replies null until a publishing transport exists, and consume sends no offer until a
 * subscribing transport exists. Leaving, a closed socket and a kick all go through leave, which
 * closes both connections and tells the rest of the room. The socket service's earlier close
 * handler is chained ahead of leave rather than replaced.
 */
package io.evbenor.stub

import draretor.Events
import io.evbenor.media.hive.DCMessage
import io.evbenor.media.hive.DCMessageChunked
import io.evbenor.webrtc.CommonRtpTransceiverInit
import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.SessionDescription
import io.evbenor.webrtc.SessionDescriptionType
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import media.ConsumerState
import media.CreateTransportRequest
import media.CreateTransportResponse
import media.ProducerIdToConsumerMap
import media.ProducerKind
import media.ProducerState
import media.ProducerTrack
import media.Target
import media.edge.ConsumePeerRequest
import media.edge.ConsumePeerResponse
import media.edge.GetRoomStateResponse
import media.edge.HostMediaControlForAllPeerRequest
import media.edge.HostMediaControlForAllPeerResponse
import media.edge.HostMediaControlForPeerRequest
import media.edge.HostMediaControlForPeerResponse
import media.edge.KickAllPeersResponse
import media.edge.KickPeerRequest
import media.edge.KickPeerResponse
import media.edge.PeerJoinBroadcastResponse
import media.edge.PeerJoinCompleteResponse
import media.edge.PeerJoinRequest
import media.edge.PeerJoinResponse
import media.edge.PeerLeaveBroadcastResponse
import media.edge.PeerLeaveResponse
import media.edge.PeerProducerCloseBroadcastResponse
import media.edge.PeerProducerCreateBroadcastResponse
import media.edge.PeerProducerToggleBroadcastResponse
import media.edge.ProducerCloseRequest
import media.edge.ProducerClosingResponse
import media.edge.ProducerCreateRequest
import media.edge.ProducerCreateResponse
import media.edge.ProducerToggleRequest
import media.edge.RoomParticipants
import media.edge.SelectedPeersResponse

/**
 * The media hub of the socket service (the Hive path, taken by the meetings in
 * [MeetingApiStub.hiveMeetings]), kept in memory per room: the peers in the media room with their
 * producers, their transports and consumers. A transport is answered by a peer connection of the
 * WebRTC stand-in on the hub's side, which gives the plain SDP answers to the client's offers
 * (connect, produce, close). On a subscriber transport the hub opens the "negotiation" data channel:
 * each consume adds the producers' tracks (their stream and track ids) to that connection and sends
 * its offer there as chunked JSON; the client's answer comes back on the channel. Joins, leaves and
 * producer changes are broadcast to the room's other peers; a host's mute reaches the whole room (the
 * muted peer too) and its kick removes the peer.
 */
class SocketServiceHive(private val servers: MeetingServers) {

    class MediaPeer(val peerId: String, val userId: String, val name: String) {
        val producers = linkedMapOf<String, ProducerState>()
        val tracks = mutableMapOf<String, ProducerTrack>()
        var publisher: PeerConnection? = null
        var subscriber: PeerConnection? = null
        var negotiation: DataChannel? = null
        var joined = false
    }

    /** The media room of each meeting: its peers by peer id. */
    val rooms = mutableMapOf<String, MutableMap<String, MediaPeer>>()
    private val stub get() = servers.socketService
    private val scope = CoroutineScope(Dispatchers.Default)

    private fun room(id: String) = rooms.getOrPut(id) { linkedMapOf() }

    private fun isHost(peer: SocketServiceStub.Peer) = servers.participant(peer.authToken)?.preset == "host"

    init {
        val stub = servers.socketService
        stub.on(Events.mediaHub_mediaMesage_joinRoom) { peer, message ->
            val request = message.payload?.let { PeerJoinRequest.ADAPTER.decode(it) }
            val who = servers.participant(peer.authToken)
            synchronized(this) {
                room(peer.roomId)[peer.peerId] = MediaPeer(
                    peer.peerId, who?.id ?: request?.user_id.orEmpty(), request?.display_name?.ifEmpty { null } ?: who?.name.orEmpty(),
                )
            }
            stub.reply(peer, message, PeerJoinResponse.ADAPTER.encode(PeerJoinResponse()))
        }
        stub.on(Events.mediaHub_mediaMesage_selfJoinComplete) { peer, message ->
            val (self, others) = synchronized(this) {
                val peers = room(peer.roomId)
                val self = peers[peer.peerId]?.also { it.joined = true }
                self to peers.values.filter { it.joined && it !== self }.map { participant(it) }
            }
            if (self == null) return@on stub.reply(peer, message, null)
            val state = GetRoomStateResponse(
                display_title = "Meeting ${peer.roomId}", room_uuid = peer.roomId, room_name = peer.roomId,
                current_peer_id = peer.peerId, pinned_peer_ids = emptyList(),
            )
            val response = PeerJoinCompleteResponse(
                room_state = state, participants = others,
                selected_peers = SelectedPeersResponse(audio_peers = others.map { it.peer_id }), max_preferred_streams = 6,
            )
            stub.reply(peer, message, PeerJoinCompleteResponse.ADAPTER.encode(response))
            toOthers(peer, Events.mediaHub_mediaMesage_peerJoinedBroadcast, PeerJoinBroadcastResponse.ADAPTER.encode(PeerJoinBroadcastResponse(participant(self))))
        }
        stub.on(Events.mediaHub_mediaMesage_createWebRTCTransport) { peer, message ->
            val request = CreateTransportRequest.ADAPTER.decode(message.payload ?: return@on)
            val connection = PeerConnection()
            val answer = answer(connection, request.description ?: return@on)
            synchronized(this) {
                val self = room(peer.roomId)[peer.peerId]
                if (!request.consuming) self?.publisher = connection
                else self?.apply { subscriber = connection; negotiation = openNegotiation(connection) }
            }
            val target = if (request.consuming) Target.SUBSCRIBER else Target.PUBLISHER
            stub.reply(peer, message, CreateTransportResponse.ADAPTER.encode(CreateTransportResponse(UUID.randomUUID().toString(), description(target, answer))))
        }
        stub.on(Events.mediaHub_mediaMesage_produce) { peer, message ->
            val request = ProducerCreateRequest.ADAPTER.decode(message.payload ?: return@on)
            val self = synchronized(this) { room(peer.roomId)[peer.peerId] } ?: return@on stub.reply(peer, message, null)
            val answer = answer(self.publisher ?: return@on stub.reply(peer, message, null), request.description ?: return@on)
            val producer = ProducerState(
                producer_id = UUID.randomUUID().toString(), kind = if (request.kind == "video") ProducerKind.VIDEO else ProducerKind.AUDIO,
                pause = request.paused, screen_share = request.screen_share,
            )
            val msid = request.msid.split(" ")
            synchronized(this) {
                self.producers[producer.producer_id] = producer
                self.tracks[producer.producer_id] = ProducerTrack(msid.last(), producer.producer_id, msid.first())
            }
            stub.reply(peer, message, ProducerCreateResponse.ADAPTER.encode(ProducerCreateResponse(producer.producer_id, description(Target.PUBLISHER, answer))))
            toOthers(peer, Events.mediaHub_mediaMesage_peerProducerCreateBroadcast, PeerProducerCreateBroadcastResponse.ADAPTER.encode(PeerProducerCreateBroadcastResponse(peer.peerId, producer)))
        }
        stub.on(Events.mediaHub_mediaMesage_toggleProducer) { peer, message ->
            val request = ProducerToggleRequest.ADAPTER.decode(message.payload ?: return@on)
            val toggled = synchronized(this) {
                val self = room(peer.roomId)[peer.peerId] ?: return@on
                val producer = self.producers[request.producer_id] ?: return@on
                producer.copy(pause = request.pause).also { self.producers[it.producer_id] = it }
            }
            toOthers(peer, Events.mediaHub_mediaMesage_peerProducerToggleBroadcast, PeerProducerToggleBroadcastResponse.ADAPTER.encode(PeerProducerToggleBroadcastResponse(peer.peerId, toggled)))
        }
        stub.on(Events.mediaHub_mediaMesage_closeProducer) { peer, message ->
            val request = ProducerCloseRequest.ADAPTER.decode(message.payload ?: return@on)
            val (self, producer) = synchronized(this) {
                val self = room(peer.roomId)[peer.peerId]
                self to self?.producers?.remove(request.producer_id)?.also { self.tracks.remove(it.producer_id) }
            }
            val answer = request.description?.let { offer -> self?.publisher?.let { answer(it, offer) } }
            stub.reply(peer, message, ProducerClosingResponse.ADAPTER.encode(ProducerClosingResponse(answer?.let { description(Target.PUBLISHER, it) })))
            if (producer != null) {
                toOthers(peer, Events.mediaHub_mediaMesage_peerProducerCloseBroadcast, PeerProducerCloseBroadcastResponse.ADAPTER.encode(PeerProducerCloseBroadcastResponse(peer.peerId, producer)))
            }
        }
        stub.on(Events.mediaHub_mediaMesage_consume) { peer, message ->
            val request = ConsumePeerRequest.ADAPTER.decode(message.payload ?: return@on)
            val producing = synchronized(this) { room(peer.roomId)[request.producing_peer_id] }
            val consumers = synchronized(this) {
                producing?.producers?.values.orEmpty().filter { request.producer_id == null || it.producer_id == request.producer_id }
                    .associate { it.producer_id to ConsumerState(UUID.randomUUID().toString(), it, producing!!.tracks[it.producer_id]) }
            }
            stub.reply(peer, message, ConsumePeerResponse.ADAPTER.encode(ConsumePeerResponse(consumers.isNotEmpty(), ProducerIdToConsumerMap(consumers))))
            synchronized(this) { room(peer.roomId)[peer.peerId] }?.let { offer(it, producing?.publisher, consumers.values) }
        }
        stub.on(Events.mediaHub_mediaMesage_leaveRoom) { peer, message ->
            leave(peer)
            stub.reply(peer, message, PeerLeaveResponse.ADAPTER.encode(PeerLeaveResponse(closed = true)))
        }
        val roomsOnClose = stub.onClose
        stub.onClose = { roomsOnClose?.invoke(it); leave(it) }
        stub.on(Events.mediaHub_mediaMesage_kickPeer) { peer, message ->
            val id = message.payload?.let { KickPeerRequest.ADAPTER.decode(it).participant_id }
            val kicked = isHost(peer) && kick(peer.roomId) { it.peerId == id }
            stub.reply(peer, message, KickPeerResponse.ADAPTER.encode(KickPeerResponse(if (kicked) "success" else "failed")))
        }
        stub.on(Events.mediaHub_mediaMesage_kickAll) { peer, message ->
            val kicked = isHost(peer) && kick(peer.roomId) { it.peerId != peer.peerId }
            stub.reply(peer, message, KickAllPeersResponse.ADAPTER.encode(KickAllPeersResponse(if (kicked) "success" else "failed")))
        }
        stub.on(Events.mediaHub_mediaMesage_hostControlPeer) { peer, message ->
            val request = HostMediaControlForPeerRequest.ADAPTER.decode(message.payload ?: return@on)
            val done = isHost(peer) && pause(peer.roomId, request.audio, request.video) { it.peerId == request.peerId }
            stub.reply(peer, message, HostMediaControlForPeerResponse.ADAPTER.encode(HostMediaControlForPeerResponse(if (done) "success" else "failed")))
        }
        stub.on(Events.mediaHub_mediaMesage_hostControlAllPeers) { peer, message ->
            val request = HostMediaControlForAllPeerRequest.ADAPTER.decode(message.payload ?: return@on)
            val done = isHost(peer).also { if (it) pause(peer.roomId, request.audio, request.video) { p -> p.peerId != peer.peerId } }
            stub.reply(peer, message, HostMediaControlForAllPeerResponse.ADAPTER.encode(HostMediaControlForAllPeerResponse(if (done) "success" else "failed")))
        }
    }

    private fun participant(peer: MediaPeer) = RoomParticipants(
        peer_id = peer.peerId, display_name = peer.name, user_id = peer.userId, producer_states = peer.producers.values.toList(),
    )

    /** The hub side of a transport answers the client's [offer] with the stand-in's plain SDP. */
    private fun answer(connection: PeerConnection, offer: media.SessionDescription): SessionDescription = runBlocking {
        connection.setRemoteDescription(SessionDescription(SessionDescriptionType.Offer, offer.sdp))
        connection.createAnswer(OfferAnswerOptions()).also { connection.setLocalDescription(it) }
    }

    /** Opens the "negotiation" channel on a subscriber [connection]; the client's answers to the hub's offers are applied. */
    private fun openNegotiation(connection: PeerConnection): DataChannel? = connection.createDataChannel("negotiation")?.also { channel ->
        channel.onMessage.onEach { bytes ->
            val reply = Json.decodeFromString(DCMessage.serializer(), bytes.decodeToString())
            if (reply.type == "answer") connection.setRemoteDescription(SessionDescription(SessionDescriptionType.Answer, reply.payload["sdp"]!!.content))
        }.launchIn(scope)
    }

    /**
     * Adds the tracks of the [consumers]' producers, as the hub receives them on the producing peer's
     * [publisher] connection, to [peer]'s subscriber connection and sends its offer on the negotiation
     * channel, in chunks.
     */
    private fun offer(peer: MediaPeer, publisher: PeerConnection?, consumers: Collection<ConsumerState>) {
        val connection = peer.subscriber ?: return
        val message = synchronized(connection) {
            consumers.forEach { consumer ->
                val producerTrack = consumer.producer_track ?: return@forEach
                val track = publisher?.transceivers?.firstNotNullOfOrNull { it.receiver.track?.takeIf { t -> t.id == producerTrack.track_id } } ?: return@forEach
                connection.addTransceiver(track, track.kind, CommonRtpTransceiverInit(RtpTransceiverDirection.SendOnly, listOf(MediaStream(producerTrack.stream_id))))
            }
            val offer = runBlocking { connection.createOffer(OfferAnswerOptions()).also { connection.setLocalDescription(it) } }
            Json.encodeToString(DCMessage.serializer(), DCMessage("offer", mapOf("type" to JsonPrimitive("offer"), "sdp" to JsonPrimitive(offer.sdp))))
        }
        val id = UUID.randomUUID().toString()
        val chunks = message.chunked(CHUNK)
        chunks.forEachIndexed { i, chunk ->
            peer.negotiation?.send(Json.encodeToString(DCMessageChunked.serializer(), DCMessageChunked(id, chunks.size, i, chunk)).encodeToByteArray())
        }
    }

    private fun description(target: Target, answer: SessionDescription) =
        media.SessionDescription(target = target, type = "answer", sdp = answer.sdp)

    /** Sends [event] to the peers of [from]'s room other than [from]. */
    private fun toOthers(from: SocketServiceStub.Peer, event: Events, payload: ByteArray) {
        stub.peers.filter { it.roomId == from.roomId && it.peerId != from.peerId }.forEach { stub.push(it, event.value, payload) }
    }

    /** The peer leaves the media room; the others are told. */
    private fun leave(peer: SocketServiceStub.Peer) {
        val left = synchronized(this) { room(peer.roomId).remove(peer.peerId) } ?: return
        left.publisher?.close()
        left.subscriber?.close()
        toOthers(peer, Events.mediaHub_mediaMesage_peerLeaveBroadcast, PeerLeaveBroadcastResponse.ADAPTER.encode(PeerLeaveBroadcastResponse(left.peerId)))
    }

    /** The hub drops the peers of [roomId] that [which] picks from the media room, as if they left; false when none was there. */
    private fun kick(roomId: String, which: (MediaPeer) -> Boolean): Boolean {
        val kicked = synchronized(this) { room(roomId).values.filter(which) }
        kicked.forEach { media -> stub.peers.filter { it.roomId == roomId && it.peerId == media.peerId }.forEach { leave(it) } }
        return kicked.isNotEmpty()
    }

    /** Pauses the audio and/or video producers of the peers [which] picks and tells the whole room; false when none was there. */
    private fun pause(roomId: String, audio: Boolean, video: Boolean, which: (MediaPeer) -> Boolean): Boolean {
        val paused = synchronized(this) {
            room(roomId).values.filter(which).flatMap { media ->
                media.producers.values.filter { !it.pause && !it.screen_share && if (it.kind == ProducerKind.AUDIO) audio else video }
                    .map { media.peerId to it.copy(pause = true).also { p -> media.producers[p.producer_id] = p } }
            }
        }
        paused.forEach { (peerId, producer) ->
            stub.broadcast(roomId, Events.mediaHub_mediaMesage_peerProducerToggleBroadcast.value, null, PeerProducerToggleBroadcastResponse.ADAPTER.encode(PeerProducerToggleBroadcastResponse(peerId, producer)))
        }
        return synchronized(this) { room(roomId).values.any(which) }
    }

    private companion object {
        /** The longest piece of a message the hub sends on a data channel. */
        const val CHUNK = 16 * 1024
    }
}
