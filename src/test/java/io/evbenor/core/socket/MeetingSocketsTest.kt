/*
 * Starts a fresh set of in-memory meeting servers for each test and points two kinds of client at
 * them: the Sockrates socket-service client, and the Socket room-node client with its socketIo
 * events. Each test connects a host and a guest with tokens the servers issue for meeting m1. It
 * then drives a join flow through request/response calls and checks what the other side receives.
 * Client calls go through await, which runs them on an IO coroutine while the Robolectric main
 * looper is idled, so callbacks posted to the main thread still run during the wait.
 */
package io.evbenor.core.socket

import android.os.Looper
import draretor.Events
import io.evbenor.sockrates.client.Sockrates
import io.evbenor.sockrates.client.SockratesResult
import io.evbenor.sockrates.client.SockratesWSListener
import io.evbenor.sockrates.client.logger.ExternalLogger
import io.evbenor.stub.MeetingServers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import message.v1.SocketMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import socket.room.AcceptWaitingRoomRequests
import socket.room.JoinRoomRequest
import socket.room.PeerInfoResponse

/** The meeting SDK's socket clients reach the stand-in servers by the SDK's baseUrl names. */
@RunWith(RobolectricTestRunner::class)
class MeetingSocketsTest {
    /**
     * Created in start before each test and stopped in stop after it, so no room, token or
     * participant carries over between tests.
     */
    private lateinit var servers: MeetingServers

    /**
     * Sends every log level to stdout, so client traces show up in the test output.
     */
    private val logger = object : ExternalLogger {
        override fun debug(message: String) = println(message)
        override fun error(message: String) = println(message)
        override fun info(message: String) = println(message)
        override fun warn(message: String) = println(message)
    }

    @Before
    fun start() {
        servers = MeetingServers.start()
    }

    @After
    fun stop() {
        servers.stop()
    }

    /**
     * Polls the coroutine up to 1000 times, idling the main looper and sleeping 10 ms each pass,
     * which gives about 10 s plus looper work. If the block is still running after that,
     * assertTrue fails the test. Otherwise runBlocking on await returns the block's value or
     * rethrows its exception.
     */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        for (i in 0 until 1000) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(result.isCompleted)
        return runBlocking { result.await() }
    }

    /**
     * The host is "socket-edge." prepended to servers.baseUrl, and roomID is fixed to m1, so the
     * token passed in must be one issued for meeting m1.
     */
    private fun socketService(peerId: String, token: String) =
        Sockrates("wss://socket-edge.${servers.baseUrl}/ws?roomID=m1&peerID=$peerId&authToken=$token&useMediaV2=false", logger)

    @Test
    fun guestWaitsUntilTheHostLetsItIn() {
        val hostToken = servers.token("m1", "Amina", "host")
        val guestToken = servers.token("m1", "Baraka", "guest")
        val host = socketService("host-peer", hostToken)
        val guest = socketService("guest-peer", guestToken)
        // The empty object compiles only because every SockratesWSListener method has a default
        // body. The test only needs the connect result to be Success.
        assertTrue(await { host.connect(object : SockratesWSListener {}) } is SockratesResult.Success)
        assertTrue(await { guest.connect(object : SockratesWSListener {}) } is SockratesResult.Success)
        val accepted = mutableListOf<SocketMessage>()
        guest.subscribe(Events.socketHub_roomMessage_waitingRoomRequestAccepted.value) { _, _, m -> accepted += m }

        // The host joins first, so when the guest joins it is answered with a waitlisted peer
        // rather than being admitted.
        await { host.requestResponse(Events.socketHub_roomMessge_joinRoom.value, "host-peer-aaaaa", JoinRoomRequest().encode()) }
        val waiting = await { guest.requestResponse(Events.socketHub_roomMessge_joinRoom.value, "guest-peer-bbbbb", JoinRoomRequest().encode()) }
        assertTrue(PeerInfoResponse.ADAPTER.decode((waiting as SockratesResult.Success).value.payload!!).peer!!.waitlisted)

        // The guest's participant id is read back from the servers through its token, because the
        // accept request names participants by id.
        val guestId = servers.participant(guestToken)!!.id
        // send waits for no reply, so the test learns that the acceptance took effect only through
        // the pushed event it waits for on the next line.
        await { host.send(Events.socketHub_roomMessage_acceptWaitingRoomRequests.value, "host-peer-ccccc", AcceptWaitingRoomRequests(listOf(guestId)).encode()) }
        await { while (accepted.isEmpty()) Thread.sleep(10) }
        // The same join request, repeated after the acceptance, now returns the guest's peer info
        // with its display name.
        val joined = await { guest.requestResponse(Events.socketHub_roomMessge_joinRoom.value, "guest-peer-ddddd", JoinRoomRequest().encode()) }
        assertEquals("Baraka", PeerInfoResponse.ADAPTER.decode((joined as SockratesResult.Success).value.payload!!).peer!!.display_name)
        await { guest.disconnect() }
        await { host.disconnect() }
    }

    @Test
    fun roomNodeAnswersTheJoinAndPushesChat() {
        val token = servers.token("m1", "Amina", "host")
        val other = servers.token("m1", "Baraka", "participant")
        // The room-node URL comes from servers.roomNodeLink for m1, with the room, peer id, token
        // and version passed as query parameters.
        val amina = Socket("${servers.roomNodeLink("m1")}?roomURL=m1&peerId=p1&authToken=$token&version=0.5.0")
        val baraka = Socket("${servers.roomNodeLink("m1")}?roomURL=m1&peerId=p2&authToken=$other&version=0.5.0")
        val pushed = mutableListOf<String>()
        // The push handler is attached before either client connects, so it is in place before any
        // chat is sent.
        baraka.socketIo.onEvent("event://server-simple-message") { args, _ -> pushed += args.first().toString() }
        amina.connect(); baraka.connect()
        await { while (!amina.isConnected() || !baraka.isConnected()) Thread.sleep(10) }

        // Baraka joins first, so Amina's join answer is expected to mention Baraka. The assertion
        // checks for the "websocket/join-room" text and the name, and shows the whole answer if it
        // fails.
        await { baraka.emitAck("event://send-message", """{"type":"joinRoom","payload":{"displayName":"Baraka"}}""") }
        val joined = await { amina.emitAck("event://send-message", """{"type":"joinRoom","payload":{"displayName":"Amina"}}""") }
        assertTrue(joined, joined.contains("websocket/join-room") && joined.contains("Baraka"))
        await { amina.emitAck("event://send-message", """{"type":"chatMessage","payload":{"message":"Habari","type":0}}""") }
        // Waits, within await's limit, until a pushed message carries the chat text sent by Amina.
        await { while (pushed.none { it.contains("Habari") }) Thread.sleep(10) }
        amina.disconnect(); baraka.disconnect()
    }
}
