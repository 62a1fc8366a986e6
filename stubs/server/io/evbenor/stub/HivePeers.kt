package io.evbenor.stub

import draretor.Events
import io.evbenor.webrtc.AudioStreamTrack
import io.evbenor.webrtc.CommonRtpTransceiverInit
import io.evbenor.webrtc.MediaDevices
import io.evbenor.webrtc.MediaStream
import io.evbenor.webrtc.OfferAnswerOptions
import io.evbenor.webrtc.PeerConnection
import io.evbenor.webrtc.RtpTransceiverDirection
import io.evbenor.webrtc.SessionDescription
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import media.CreateTransportRequest
import media.Target
import media.edge.PeerJoinCompleteRequest
import media.edge.PeerJoinRequest
import media.edge.PeerLeaveRequest
import media.edge.ProducerCreateRequest
import media.edge.ProducerCreateResponse
import media.edge.ProducerToggleRequest
import message.v1.SocketMessage
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import okio.ByteString.Companion.toByteString
import socket.room.JoinRoomRequest
import socket.room.Peer

/**
 * Stands in for the other people's clients in a meeting of the media hub ([SocketServiceHive]), as
 * [RoomNodePeers] does for the room node: a test makes one join with [join] (its own token and
 * peer id, as a client's socket would have), publish its microphone with [produceAudio], pause or
 * resume it with [toggle] and go with [leave]. Its messages take the same handlers as a client's
 * frames, so the other peers are told, and what the service sends it is kept, read with [received].
 */
class HivePeers(private val servers: MeetingServers) {

    /** The socket of a stand-in peer: the frames the service sends it are kept. */
    class Socket : WebSocket {
        val frames: MutableList<SocketMessage> = CopyOnWriteArrayList()
        override fun request(): Request = Request.Builder().url("https://socket-edge.invalid/ws").build()
        override fun queueSize(): Long = 0
        /**
         * Text frames are dropped here and still reported as sent, unlike OkHttp's WebSocket,
         * which queues them and returns false once the socket is closing or closed; only binary
         * frames are kept, decoded as SocketMessage.
         */
        override fun send(text: String): Boolean = true
        override fun send(bytes: ByteString): Boolean = frames.add(SocketMessage.ADAPTER.decode(bytes))
        /**
         * OkHttp starts a graceful shutdown here and refuses later sends. This stub only returns
         * true, so frames sent after close are still recorded. Its queueSize is always 0, where
         * OkHttp reports the bytes still waiting to be sent.
         */
        override fun close(code: Int, reason: String?): Boolean = true
        override fun cancel() {}
    }

    private val stub get() = servers.socketService
    private val publishers = mutableMapOf<String, PeerConnection>()

    /** A peer named [name] with [preset] joins the room of [meetingId] and its media room. */
    fun join(meetingId: String, name: String, preset: String = "participant"): SocketServiceStub.Peer {
        val peer = SocketServiceStub.Peer(meetingId, UUID.randomUUID().toString(), Socket(), servers.token(meetingId, name, preset))
        stub.peers += peer
        send(peer, Events.socketHub_roomMessge_joinRoom, JoinRoomRequest.ADAPTER.encode(JoinRoomRequest(peer = Peer(peer_id = peer.peerId, display_name = name))))
        send(peer, Events.mediaHub_mediaMesage_joinRoom, PeerJoinRequest.ADAPTER.encode(PeerJoinRequest(display_name = name)))
        send(peer, Events.mediaHub_mediaMesage_selfJoinComplete, PeerJoinCompleteRequest.ADAPTER.encode(PeerJoinCompleteRequest()))
        return peer
    }

    /** The peer publishes a microphone through a send transport of its own; returns the producer's id. */
    fun produceAudio(peer: SocketServiceStub.Peer): String = runBlocking {
        val connection = publishers.getOrPut(peer.peerId) { PeerConnection() }
        connection.createDataChannel("init")
        val offer = connection.createOffer(OfferAnswerOptions()).also { connection.setLocalDescription(it) }
        send(peer, Events.mediaHub_mediaMesage_createWebRTCTransport, CreateTransportRequest.ADAPTER.encode(CreateTransportRequest(false, null, description(offer))))
        val track = MediaDevices.getUserMedia { audio() }.tracks.first() as AudioStreamTrack
        connection.addTransceiver(track, track.kind, CommonRtpTransceiverInit(RtpTransceiverDirection.SendOnly, listOf(MediaStream())))
        val produce = connection.createOffer(OfferAnswerOptions()).also { connection.setLocalDescription(it) }
        val request = ProducerCreateRequest(kind = "audio", description = description(produce), msid = "- ${track.id}")
        val answer = send(peer, Events.mediaHub_mediaMesage_produce, ProducerCreateRequest.ADAPTER.encode(request))
        ProducerCreateResponse.ADAPTER.decode(answer!!).producer_id
    }

    /** The peer pauses or resumes its producer [producerId]. */
    fun toggle(peer: SocketServiceStub.Peer, producerId: String, pause: Boolean) {
        send(peer, Events.mediaHub_mediaMesage_toggleProducer, ProducerToggleRequest.ADAPTER.encode(ProducerToggleRequest(producerId, pause)))
    }

    /** The peer leaves the media room and closes its socket. */
    fun leave(peer: SocketServiceStub.Peer) {
        send(peer, Events.mediaHub_mediaMesage_leaveRoom, PeerLeaveRequest.ADAPTER.encode(PeerLeaveRequest()))
        stub.peers.remove(peer)
        stub.onClose?.invoke(peer)
        publishers.remove(peer.peerId)?.close()
    }

    /** The events the service pushed to [peer] (not its answers), in order. */
    fun received(peer: SocketServiceStub.Peer): List<Int> =
        (peer.socket as Socket).frames.filter { it.id == null }.map { it.event }

    /** Sends [event] with [payload] from [peer]; returns the service's answer, if any. */
    private fun send(peer: SocketServiceStub.Peer, event: Events, payload: ByteArray): ByteArray? {
        val id = UUID.randomUUID().toString()
        stub.receive(peer, SocketMessage(event.value, id, payload.toByteString()))
        return (peer.socket as Socket).frames.lastOrNull { it.id == id }?.payload?.toByteArray()
    }

    private fun description(offer: SessionDescription) =
        media.SessionDescription(Target.PUBLISHER, offer.type.toString().lowercase(), offer.sdp)
}
