/*
 * Wraps a Sockrates WebSocket client for one peer in one room, building its wss URL from the base
 * domain, peer id, room name, auth token and hive flag. Callers register event and
 * connection-state listeners, then call connect. Connect hands the client a listener that fans
 * incoming messages out by event number and passes state changes to the registered state
 * listeners. send and requestResponse run on the work dispatcher and attach a generated
 * "peerId-xxxxx" message id when none is given. refreshUrl swaps in a new client for a new peer
 * id, and clear empties both listener collections and clears the client.
 */
package io.evbenor.core.socket.socketservice

import io.evbenor.core.observability.DyteLogger
import io.evbenor.sockrates.client.RequestResponseFailureReason
import io.evbenor.sockrates.client.Sockrates
import io.evbenor.sockrates.client.SockratesConfiguration
import io.evbenor.sockrates.client.SockratesResult
import io.evbenor.sockrates.client.SockratesWSListener
import io.evbenor.sockrates.client.WebSocketConnectionState
import io.evbenor.sockrates.client.logger.ExternalLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import message.v1.SocketMessage

/**
 * Implementation of [ISockratesSocketService] using Sockrates library
 */
class SockratesSocketService(
    baseDomain: String,
    peerId: String,
    private val roomName: String,
    private val authToken: String,
    private val useHive: Boolean,
    private val workContext: CoroutineDispatcher = Dispatchers.Default,
) : ISockratesSocketService {

    /**
     * Routes the Sockrates library's log output into DyteLogger at the same level, one call per
     * message.
     */
    private object Logger : ExternalLogger {
        override fun debug(message: String) {
            DyteLogger.debug(message)
        }

        override fun error(message: String) {
            DyteLogger.error(message)
        }

        override fun info(message: String) {
            DyteLogger.info(message)
        }

        override fun warn(message: String) {
            DyteLogger.warn(message)
        }
    }

    /**
     * Mutable because refreshUrl replaces it; send and requestResponse read it at call time to
     * build message ids.
     */
    private var peerId: String = peerId
    /**
     * Listeners are kept per event number. The sets stop the same listener being added twice for
     * one event. The map and its sets are concurrent, so subscribing while messages arrive on
     * another thread does not break the dispatch in progress.
     */
    private val activeEventListeners = ConcurrentHashMap<Int, MutableSet<SocketServiceEventListener>>()
    /**
     * A plain insertion-ordered set: adding the same listener twice keeps one entry, and
     * notification follows registration order.
     */
    private val connectionStateListeners = mutableSetOf<SocketServiceConnectionStateListener>()
    /**
     * Computed once from the base domain, so refreshUrl reuses it and only the peer id in the URL
     * changes.
     */
    private val socketEdgeDomain: String = getSocketEdgeDomain(baseDomain)
    private var url = createSocketServiceUrl(
        socketEdgeDomain,
        this.peerId,
        roomName,
        authToken,
        useHive,
    )

    /**
     * Holds the URL fixed when it is built; a new URL only takes effect through the new client
     * that refreshUrl builds.
     */
    private var wsClient = Sockrates(url, Logger, SockratesConfiguration(
        enableLatencyTracker = true
    ))

    /**
     * Create a Web Socket Connection
     */
    override suspend fun connect() {
        DyteLogger.info("SockratesSocketService::connect::")
        return withContext(workContext) {
            // The listener is attached per connect call, so a client built by refreshUrl delivers
            // no messages or states until connect runs on it.
            val connectionResult = wsClient.connect(object : SockratesWSListener {
                override fun onConnectionStateChanged(
                    client: Sockrates,
                    newState: WebSocketConnectionState
                ) {
                    super.onConnectionStateChanged(client, newState)
                    // An IllegalArgumentException from a state listener is caught here, so it ends
                    // notification of the remaining listeners for that state without leaving this
                    // callback.
                    try {
                        notifyConnectionStateListeners(newState)
                    } catch (e: java.lang.IllegalArgumentException) {
                    }
                }

                override fun onMessage(client: Sockrates, message: SocketMessage) {
                    super.onMessage(client, message)
                    notifyEventSubscribers(message)
                }
            })
            // A failed connection is only logged; connect returns normally either way, so callers
            // learn the outcome through the connection-state listeners.
            if (connectionResult is SockratesResult.Failure) {
                DyteLogger.error(
                    "SocketService::connect::failed ${connectionResult.reason}"
                )
            } else if (connectionResult is SockratesResult.Success) {
                DyteLogger.info("SocketService::connect::success")
            }
        }
    }

    /**
     * Disconnect [wsClient]
     */
    override suspend fun disconnect() {
        DyteLogger.info("SockratesSocketService::disconnect::")
        return withContext(workContext) {
            wsClient.disconnect()
        }
    }

    /**
     * Clear all resources
     */
    override fun clear() {
        DyteLogger.info("SockratesSocketService::clear::")
        // After this the instance holds no listeners, so new subscriptions are needed before any
        // event or state is delivered again.
        activeEventListeners.clear()
        connectionStateListeners.clear()
        wsClient.clear()
    }

    /**
     * Sends a message to socket server, a message id will be generated if messageId is not passed
     */
    override suspend fun send(event: Int, payload: ByteArray?, messageId: String?) {
        DyteLogger.info("SockratesSocketService::send::$event")
        return withContext(workContext) {
            // A caller-given id is used as is; otherwise, for peer id "abc", an id such as
            // "abc-k3z9a" is built.
            val messageId = messageId ?: generateMessageId(peerId)
            val sendResult = wsClient.send(event, messageId, payload)
            // As in connect, a failed send is only logged and never thrown.
            if (sendResult is SockratesResult.Failure) {
                DyteLogger.error("SocketService::send event $event::failed ${sendResult.reason}")
            } else if (sendResult is SockratesResult.Success) {
                DyteLogger.info("SocketService::send event $event::success")
            }
        }
    }

    /**
     * Sends a message to socket server and waits for response, a message id will be generated if messageId is not passed.
     * @param event The event type.
     * @param payload The payload in byteArray.
     * @param messageId Optional message id. If not passed a messageId will be generated using [generateMessageId].
     * @return [ByteArray] payload of response message. `null` if request failed.
     * @throws ResponseTimeoutException if no response arrives in time.
     */
    override suspend fun requestResponse(
        event: Int,
        payload: ByteArray?,
        messageId: String?
    ): ByteArray? {
        DyteLogger.info("SockratesSocketService::requestResponse::$event")
        return withContext(workContext) {
            val messageId = messageId ?: generateMessageId(peerId)
            // The result maps to three outcomes: the response payload, an exception on timeout, or
            // null for a disconnected socket or any other failure.
            when (val result = wsClient.requestResponse(
                event = event,
                messageId = messageId,
                payload = payload
            )) {
                is SockratesResult.Success -> {
                    DyteLogger.info("SocketService::requestResponse event $event::success")
                    // This is also null when the response carries no payload, so a null return
                    // does not by itself mean the request failed.
                    result.value.payload?.toByteArray()
                }

                is SockratesResult.Failure -> {
                    val reason = result.reason
                    DyteLogger.error("SocketService::requestResponse event $event::failure ${reason}")
                    when (reason) {
                        is RequestResponseFailureReason.ResponseTimeout -> {
                            // Only this failure reason throws; the message carries the client's
                            // timeout, so 5000 gives "after 5000ms".
                            throw ResponseTimeoutException(
                                "SocketService response timeout after ${reason.timeoutInMillis}ms"
                            )
                        }

                        is RequestResponseFailureReason.SocketNotConnected -> null
                        is RequestResponseFailureReason.Other -> null
                    }
                }
            }
        }
    }

    /**
     * Subscribes to a event. When SocketService receives a message of event type [event] then the [listener] will be called
     */
    override fun subscribe(event: Int, listener: SocketServiceEventListener) {
        // Two threads can both see no set for a new event; putIfAbsent lets only the first set in,
        // and the other thread gets that set back and adds its listener to it, so neither listener
        // is lost.
        if (activeEventListeners[event] == null) {
            val listeners = CopyOnWriteArraySet<SocketServiceEventListener>()
            listeners.add(listener)
            activeEventListeners.putIfAbsent(event, listeners)?.add(listener)
        } else {
            activeEventListeners[event]!!.add(listener)
        }
    }

    /**
     * Unsubscribe from a [event]
     */
    override fun unsubscribe(event: Int, listener: SocketServiceEventListener) {
        // Removes only from the set; an emptied set stays in the map, which notifyEventSubscribers
        // handles with its empty check.
        activeEventListeners[event]?.remove(listener)
    }

    /**
     * Subscribe to [wsClient] connection State
     */
    override fun addConnectionStateListener(listener: SocketServiceConnectionStateListener) {
        connectionStateListeners.add(listener)
    }

    override fun removeConnectionStateListener(listener: SocketServiceConnectionStateListener) {
        connectionStateListeners.remove(listener)
    }

    /**
     * Rebuilds the URL and client for the new peer id; the listener collections stay as they are,
     * so after connect on the new client the same subscribers receive its events.
     */
    override fun refreshUrl(peerId: String) {
        DyteLogger.info("SockratesSocketService::refreshUrl::$peerId")
        this.peerId = peerId
        url = createSocketServiceUrl(
            socketEdgeDomain,
            peerId,
            roomName,
            authToken,
            useHive,
        )
        wsClient = Sockrates(url, Logger, SockratesConfiguration(
            enableLatencyTracker = true
        ))
    }

    private fun notifyEventSubscribers(socketMessage: SocketMessage) {
        // These early returns keep the case with no listeners from touching the per-event sets.
        if (activeEventListeners.isEmpty()) return

        val listeners =
            activeEventListeners[socketMessage.event] ?: return

        if (listeners.isEmpty()) return

        // The copy-on-write set iterates a snapshot, so listeners subscribing or unsubscribing
        // during this loop take effect from the next message; a missing message id is passed as an
        // empty string.
        listeners.forEach { listener ->
            listener.onEvent(
                event = socketMessage.event,
                id = socketMessage.id ?: "",
                payload = socketMessage.payload?.toByteArray()
            )
        }
    }

    private fun notifyConnectionStateListeners(connectionState: WebSocketConnectionState) {
        // Listeners are called in registration order; an exception from one stops those after it.
        connectionStateListeners.forEach { connectionStateListener ->
            connectionStateListener.onConnectionStateChanged(connectionState)
        }
    }

    companion object {
        /**
         * The 36 lowercase alphanumerics from which message id suffixes are drawn.
         */
        private val characterSet = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f',
            'g',
            'h',
            'i',
            'j',
            'k',
            'l',
            'm',
            'n',
            'o',
            'p',
            'q',
            'r',
            's',
            't',
            'u',
            'v',
            'w',
            'x',
            'y',
            'z'
        )

        /**
         * Takes a base domain and returns a socket domain
         */
        private fun getSocketEdgeDomain(baseDomain: String) = "socket-edge.$baseDomain"

        /**
         * Peer id, room name and token are inserted as given, without URL encoding, and the hive
         * flag goes out as the useMediaV2 value "true" or "false".
         */
        private fun createSocketServiceUrl(
            socketEdgeDomain: String,
            peerId: String,
            roomName: String,
            authToken: String,
            useHive: Boolean
        ) =
            "wss://${socketEdgeDomain}/ws?roomID=${roomName}&peerID=${peerId}&authToken=${authToken}&useMediaV2=$useHive"

        /**
         * Five characters from 36 give 36^5 = 60,466,176 possible suffixes per peer id, so ids are
         * random rather than guaranteed unique.
         */
        private fun generateMessageId(peerId: String) = "$peerId-${generateRandomString(5)}"

        private fun generateRandomString(idLength: Int = 5) = buildString {
            for (i in 0 until idLength) {
                // Random's default instance picks an index uniformly in 0 until 36, one per
                // character.
                val randomIndex = Random.nextInt(characterSet.size)
                append(characterSet[randomIndex])
            }
        }
    }
}
