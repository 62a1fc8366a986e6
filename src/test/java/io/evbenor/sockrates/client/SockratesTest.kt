/*
 * Starts a fresh SocketServiceStub for each test and connects Sockrates clients to URLs the stub
 * builds from a room and a peer name. One test has the host publish a poll. It checks that the
 * guest receives it as a push and can list it back, and it records the guest's connection states
 * up to a client-side disconnect. The other test closes the guest's socket from the stub side and
 * expects a Disconnected state followed by Reconnected. All client calls go through await, bounded
 * at about 5 s.
 */
package io.evbenor.sockrates.client

import android.os.Looper
import draretor.Events
import io.evbenor.sockrates.client.logger.ExternalLogger
import io.evbenor.stub.SocketServiceStub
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
import java.util.concurrent.CopyOnWriteArrayList
import socket.polls.GetPollsResponse
import socket.polls.NewPollRequest
import socket.polls.UpdatePollResponse

/** The socket-service client against the socket-service stand-in: two peers of one room and a poll. */
@RunWith(RobolectricTestRunner::class)
class SockratesTest {
    /**
     * Set up in start and torn down in stop around every test, so the peers list starts empty each
     * time.
     */
    private lateinit var stub: SocketServiceStub

    private val logger = object : ExternalLogger {
        override fun debug(message: String) = println(message)
        override fun error(message: String) = println(message)
        override fun info(message: String) = println(message)
        override fun warn(message: String) = println(message)
    }

    @Before
    fun start() {
        stub = SocketServiceStub.start()
    }

    @After
    fun stop() {
        stub.stop()
    }

    /** Runs [block] off the main thread while the main looper (where Sockrates calls back) runs. */
    private fun <T> await(block: suspend () -> T): T {
        // Tries up to 500 passes of idle plus 10 ms sleep, about 5 s. If the block is unfinished,
        // assertTrue fails. Otherwise await returns the block's value or rethrows its exception.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        for (i in 0 until 500) {
            if (result.isCompleted) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(result.isCompleted)
        return runBlocking { result.await() }
    }

    @Test
    fun pollSentByOnePeerIsPushedToTheRoomAndListed() {
        val host = Sockrates(stub.url("room-1", "host"), logger)
        val guest = Sockrates(stub.url("room-1", "guest"), logger)
        // Only the guest's states are recorded, because the assertions below are about the guest.
        val states = mutableListOf<WebSocketConnectionState>()
        assertTrue(await { host.connect(object : SockratesWSListener {}) } is SockratesResult.Success)
        assertTrue(await {
            guest.connect(object : SockratesWSListener {
                override fun onConnectionStateChanged(client: Sockrates, newState: WebSocketConnectionState) {
                    states += newState
                }
            })
        } is SockratesResult.Success)
        val pushed = mutableListOf<SocketMessage>()
        // Pushes on the createPoll event arrive as SocketMessage. Their payload is decoded below
        // as UpdatePollResponse, not as the NewPollRequest that was sent.
        guest.subscribe(Events.socketHub_pollMessage_createPoll.value) { _, _, message -> pushed += message }

        val poll = NewPollRequest(question = "Lunch?", options = listOf("Rice", "Ugali"))
        // The host's send returns without a reply, so delivery is confirmed by waiting on the
        // guest's pushed list on the next line.
        await { host.send(Events.socketHub_pollMessage_createPoll.value, "host-a1b2c", NewPollRequest.ADAPTER.encode(poll)) }
        await { while (pushed.isEmpty()) Thread.sleep(10) }
        // getPolls is requested with no payload argument. The answer's payload is decoded as
        // GetPollsResponse.
        val listed = await { guest.requestResponse(Events.socketHub_pollMessage_getPolls.value, "guest-x1y2z") }

        assertEquals("Lunch?", UpdatePollResponse.ADAPTER.decode(pushed.single().payload!!).poll!!.question)
        val polls = GetPollsResponse.ADAPTER.decode((listed as SockratesResult.Success).value.payload!!).polls
        assertEquals(listOf("Rice", "Ugali"), polls.single().options.map { it.text })
        // created_by is expected to equal the peer name "host" that was given to stub.url for the
        // sender.
        assertEquals("host", polls.single().created_by)

        await { guest.disconnect() }
        // Index 1 must be Connected, so the listener is expected to report one state before it.
        // 1000 is the WebSocket normal-closure code, paired with the client's own reason text.
        assertEquals(WebSocketConnectionState.Connected, states[1])
        assertEquals(WebSocketConnectionState.Disconnected(1000, "Connection closed by client"), states.last())
        await { host.disconnect() }
    }

    @Test
    fun socketClosedByTheServerIsReportedAndReconnected() {
        val guest = Sockrates(stub.url("room-1", "guest"), logger)
        // A copy-on-write list is used because the wait loop on the IO thread reads it while the
        // listener appends to it.
        val states = CopyOnWriteArrayList<WebSocketConnectionState>()
        assertTrue(await {
            guest.connect(object : SockratesWSListener {
                override fun onConnectionStateChanged(client: Sockrates, newState: WebSocketConnectionState) {
                    states += newState
                }
            })
        } is SockratesResult.Success)
        // The stub lists a peer only once its socket is open, so the test waits before closing it
        // from the server side.
        await { while (stub.peers.isEmpty()) Thread.sleep(10) }
        // 1001 is the WebSocket "going away" close code, sent by the server rather than the
        // client.
        stub.peers.single().socket.close(1001, "going away")
        // The inner loop gives up after 400 passes of 10 ms, about 4 s, so it stays under await's
        // own limit. Finding Reconnected ends it early.
        await { for (i in 0 until 400) { if (WebSocketConnectionState.Reconnected in states) break; Thread.sleep(10) } }
        assertTrue(states.any { it is WebSocketConnectionState.Disconnected })
        assertTrue(WebSocketConnectionState.Reconnected in states)
        await { guest.disconnect() }
    }
}
