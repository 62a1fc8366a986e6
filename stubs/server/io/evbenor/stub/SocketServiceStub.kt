package io.evbenor.stub

import draretor.Events
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import message.v1.SocketMessage
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Stands in for the meeting SDK's socket service (the "sockrates" server behind
 * io.evbenor.sockrates.client.Sockrates): a WebSocket server on 127.0.0.1 at /ws?roomID=..&peerID=..
 * whose binary frames each carry one protobuf message.v1.SocketMessage, keeping its rooms in memory.
 *
 * A request is answered with a frame of the same event and message id ([reply]); pushes go to the
 * peers of a room ([broadcast]). Handlers are registered per event of draretor.Events with [on];
 * the polls events are served by [SocketServicePolls]. A text frame "3" is the client's pong.
 *
 * Tests: `val stub = SocketServiceStub.start(); Sockrates(stub.url("room", "peer"), logger) ... stub.stop()`.
 */
class SocketServiceStub private constructor(private val server: MockWebServer = MockWebServer()) {

    class Peer(val roomId: String, val peerId: String, val socket: WebSocket, val authToken: String? = null)

    fun interface Handler {
        fun handle(peer: Peer, message: SocketMessage)
    }

    private val handlers = ConcurrentHashMap<Int, Handler>()
    val peers: MutableList<Peer> = CopyOnWriteArrayList()

    fun on(event: Events, handler: Handler) {
        handlers[event.value] = handler
    }

    /** Handler for an event id that draretor.Events does not list. */
    fun on(event: Int, handler: Handler) {
        handlers[event] = handler
    }

    /** Called when a peer's socket closes. */
    var onClose: ((Peer) -> Unit)? = null

    private fun closed(peer: Peer) {
        onClose?.invoke(peer)
    }

    /** Handles [message] as sent by [peer]; as the stand-in peers ([HivePeers]) send. */
    fun receive(peer: Peer, message: SocketMessage) {
        handlers[message.event]?.handle(peer, message)
    }

    /** Sends [event] to one peer. */
    fun push(peer: Peer, event: Int, payload: ByteArray?) {
        send(peer, SocketMessage(event, null, payload?.toByteString()))
    }

    fun url(roomId: String, peerId: String): String =
        "ws://127.0.0.1:${server.port}/ws?roomID=$roomId&peerID=$peerId"

    /** Answers [request] on its own event and message id. */
    fun reply(peer: Peer, request: SocketMessage, payload: ByteArray?) {
        send(peer, SocketMessage(request.event, request.id, payload?.toByteString()))
    }

    /** Sends [event] to every peer of [roomId]. */
    fun broadcast(roomId: String, event: Int, id: String?, payload: ByteArray?) {
        val message = SocketMessage(event, id, payload?.toByteString())
        peers.filter { it.roomId == roomId }.forEach { send(it, message) }
    }

    private fun send(peer: Peer, message: SocketMessage) {
        peer.socket.send(SocketMessage.ADAPTER.encode(message).toByteString())
    }

    fun stop() {
        peers.forEach { it.socket.close(1001, "server stopped") }
        server.shutdown()
    }

    /** Opens the WebSocket of a peer for a request to /ws; [MeetingServers] hands its /ws requests here. */
    fun upgrade(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val roomId = url?.queryParameter("roomID")
        val peerId = url?.queryParameter("peerID")
        if (url?.encodedPath != "/ws" || roomId == null || peerId == null) {
            return MockResponse().setResponseCode(404)
        }
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            private var peer: Peer? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                peer = Peer(roomId, peerId, webSocket, url.queryParameter("authToken")).also { peers += it }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                val message = SocketMessage.ADAPTER.decode(bytes)
                val from = peer ?: return
                handlers[message.event]?.handle(from, message)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                peers.remove(peer)
                peer?.let { closed(it) }
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                peers.remove(peer)
                peer?.let { closed(it) }
            }
        })
    }

    companion object {
        fun start(): SocketServiceStub {
            val stub = SocketServiceStub()
            stub.server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = stub.upgrade(request)
            }
            stub.server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            SocketServicePolls(stub)
            return stub
        }

        /** A socket service served by [server], which the caller starts and whose /ws requests go to [upgrade]. */
        fun on(server: MockWebServer): SocketServiceStub = SocketServiceStub(server).also { SocketServicePolls(it) }
    }
}
