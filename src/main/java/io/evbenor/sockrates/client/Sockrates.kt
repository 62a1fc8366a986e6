/*
 * Manages a single websocket connection to one URL over the Ktor client. It sends and receives
 * binary SocketMessage frames encoded through Proto, routes decoded messages to listeners
 * registered per integer event, and matches request/response pairs by message id. connect,
 * disconnect, the frame reader, the ping-timeout timer and the reconnection loop share readyState,
 * reconnecting, wsSession and the job fields, and they coordinate by checking readyState before
 * acting. Background work runs in one supervised scope on Dispatchers.Default. Every
 * SockratesWSListener callback and state change is delivered on Dispatchers.Main, and the caller
 * suspends until it has run.
 */
package io.evbenor.sockrates.client

import io.evbenor.sockrates.client.backoff.Backoff
import io.evbenor.sockrates.client.backoff.ExponentialBackoff
import io.evbenor.sockrates.client.logger.ExternalLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.http.URLParserException
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import io.ktor.websocket.readReason
import io.ktor.websocket.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import message.v1.SocketMessage
import okio.ByteString.Companion.toByteString
import java.util.UUID

/**
 * url is parsed again on every connect and reconnect attempt. backoff sets the delay between
 * reconnection attempts, and its attemptsTillNow is the counter that shouldTryReconnection
 * compares with config.maxReconnectionAttempts.
 */
class Sockrates(
    private val url: String,
    internal val logger: ExternalLogger,
    private val config: SockratesConfiguration = SockratesConfiguration(),
    internal val backoff: Backoff = ExponentialBackoff(jitter = true),
) {
    /**
     * One HTTP client with the WebSockets plugin installed is shared by the first connect and by
     * every reconnect.
     */
    private val wsClient = HttpClient { install(WebSockets) }
    /**
     * Holds the current session, or null before the first successful connect. It is replaced on
     * each successful connect or reconnect, and every send path goes through it with a safe call.
     */
    private var wsSession: DefaultClientWebSocketSession? = null
    /**
     * Set by connect and read at call time by setAndEmitConnectionState and disconnect. The reader
     * coroutine instead keeps the listener it was launched with.
     */
    internal var wsListener: SockratesWSListener? = null

    /**
     * Cancelled by a ping timeout so that the reader stops before the session is closed.
     */
    private var readMessagesJob: Job? = null
    /**
     * Holds the coroutine started when the ping timer fires. That coroutine closes the session and
     * may go on to run tryReconnection.
     */
    private var reconnectionJob: Job? = null
    /**
     * The pending ping timer; clearPingTimeout cancels it before a new one is armed.
     */
    private var pingTimeoutJob: Job? = null

    /**
     * True only while tryReconnection is looping. While set, connect refuses to start and a second
     * tryReconnection returns at once.
     */
    private var reconnecting = false

    /**
     * Volatile because disconnect can set it from another coroutine while connect's retry loop
     * reads it between attempts.
     */
    @Volatile
    private var connectRetryStopped = false

    /**
     * Moves CLOSED to CONNECTING to OPEN, and then through CLOSING back to CLOSED. Many paths
     * check it first, so a session that is already closing or closed is not handled twice.
     */
    private var readyState: WebSocketReadyState = WebSocketReadyState.CLOSED

    /**
     * Starts as Disconnected with the NORMAL close code, so listeners see a defined state before
     * any connect.
     */
    private var connectionState: WebSocketConnectionState =
        WebSocketConnectionState.Disconnected(
            CloseReason.Codes.NORMAL.code,
            "Client has not started connection yet",
        )

    /**
     * Maps an event id to its listener set. Every read or write of the contents happens while
     * synchronized on the map itself.
     */
    private val activeEventListeners: MutableMap<Int, MutableSet<SockratesEventListener>> = mutableMapOf()

    /**
     * Because of the SupervisorJob, a failing child such as the reader or a timer does not cancel
     * its siblings. disconnect cancels only the children, so the scope stays usable for the next
     * connect.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * True only in OPEN; a connection still in the CONNECTING state counts as not connected.
     */
    val connected: Boolean
        get() = readyState == WebSocketReadyState.OPEN

    /**
     * Connects to the ws endpoint; on failure it keeps retrying while retryConnectionOnFailure is set.
     */
    suspend fun connect(wsListener: SockratesWSListener): SockratesResult<Unit, ConnectFailureReason> {
        // Keeps the failure from the most recent attempt, which is returned once the retry loop
        // stops.
        var connectionResult: SockratesResult<Unit, ConnectFailureReason>
        // Reset on entry so that a disconnect made earlier does not stop this new retry loop.
        connectRetryStopped = false
        do {
            if (readyState == WebSocketReadyState.OPEN) {
                // already connected
                return SockratesResult.Failure(
                    ConnectFailureReason.SocketAlreadyConnected(url),
                )
            }

            // When auto-reconnect is running, this returns SocketAlreadyConnecting even though
            // readyState is CLOSED, because reconnecting is true.
            if (readyState == WebSocketReadyState.CONNECTING || reconnecting) {
                // already attempting to connect or reconnect
                return SockratesResult.Failure(
                    ConnectFailureReason.SocketAlreadyConnecting(url),
                )
            }

            if (readyState == WebSocketReadyState.CLOSING) {
                return SockratesResult.Failure(
                    ConnectFailureReason.SocketClosing(url),
                )
            }

            // Stored before the attempt so that the Connecting state emitted inside
            // connectInternal already reaches this listener.
            this.wsListener = wsListener

            connectionResult = try {
                logger.info("Sockrates: connecting..")
                // connectInternal leaves readyState OPEN on success and CLOSED on failure, so the
                // guards above read the right state on the next pass.
                wsSession = connectInternal()
                // Cancels any timer left over from an earlier session before a new one is armed
                // for this one.
                clearPingTimeout()
                if (config.shouldSetPingTimeout()) {
                    // Each custom ping received later re-arms this timer. If none arrives within
                    // pingTimeoutInMillis, the session is closed.
                    setPingTimeout(config.pingTimeoutInMillis)
                }
                wsSession?.let {
                    // The reader captures the listener passed to this call, not the field.
                    readMessagesJob = readIncomingMessages(it, wsListener)
                }
                logger.debug("Sockrates: connected to ${wsSession?.call}")

                // onConnected runs on Main and finishes before the Connected state is emitted. The
                // return then leaves the retry loop.
                runOnMain { this.wsListener?.onConnected(this) }
                setAndEmitConnectionState(WebSocketConnectionState.Connected)
                return SockratesResult.Success(Unit)
            } catch (e: CancellationException) {
                // Cancellation of the caller is rethrown and never retried.
                // TimeoutCancellationException from a caller's withTimeout also takes this path.
                logger.error("Sockrates: error while connecting: ${e.message}")
                setAndEmitConnectionState(WebSocketConnectionState.ConnectFailed)
                throw e
            } catch (exception: ResponseException) {
                // A rejected HTTP handshake ends up here. The failure is recorded without emitting
                // ConnectFailed, and the attempt is retried when retrying is enabled.
                logger.error("Sockrates: error while connecting: ${exception.response.status.value}; ${exception.message}")
                SockratesResult.Failure(ConnectFailureReason.ConnectionError(url, exception))
            } catch (exception: URLParserException) {
                // This catch must come before the generic Exception branch, because a malformed
                // URL has to return at once instead of looping.
                logger.error("Sockrates: error while connecting: Invalid WS URL ${exception.message}")
                setAndEmitConnectionState(WebSocketConnectionState.ConnectFailed)
                // no retries if user passed wrong websocket url.
                return SockratesResult.Failure(ConnectFailureReason.InvalidWebSocketUrl(url))
            } catch (exception: Exception) {
                logger.error("Sockrates: error while connecting: ${exception.message}")
                setAndEmitConnectionState(WebSocketConnectionState.ConnectFailed)
                SockratesResult.Failure(ConnectFailureReason.ConnectionError(url, exception))
            }

            // wait a moment before the next attempt
            if (config.retryConnectionOnFailure) {
                // A fixed 800 ms pause, not the backoff. With retrying off, the do-while runs once
                // and returns the single failure. With retrying on, a disconnect during this pause
                // sets connectRetryStopped, so the loop ends and the last failure is returned.
                kotlinx.coroutines.delay(800L)
            }
        } while (config.retryConnectionOnFailure && !connectRetryStopped)

        return connectionResult
    }


    /**
     * Shared by connect and reconnectInternal. Any exception, cancellation included, resets
     * readyState to CLOSED and is rethrown so the caller decides whether to retry.
     */
    private suspend fun connectInternal(): DefaultClientWebSocketSession {
        readyState = WebSocketReadyState.CONNECTING
        setAndEmitConnectionState(WebSocketConnectionState.Connecting)

        return try {
            wsClient
                .webSocketSession(url)
                .also { readyState = WebSocketReadyState.OPEN }
        } catch (exception: Exception) {
            readyState = WebSocketReadyState.CLOSED
            throw exception
        }
    }

    private suspend fun readIncomingMessages(
        wsSession: DefaultClientWebSocketSession,
        wsListener: SockratesWSListener?,
    ): Job {
        // The reader runs in the client's scope rather than the caller's, so this returns at once
        // and the loop outlives connect. disconnect's cancelChildren stops it.
        return scope.launch {
            val frames = wsSession.incoming

            try {
                // The loop ends normally when the incoming channel closes, and the check after the
                // loop then decides what that means.
                for (frame in frames) {
                    when (frame) {
                        is Frame.Binary -> {
                            handleBinaryFrame(frame, wsListener)
                        }

                        is Frame.Text -> {
                            handleTextFrame(frame, wsListener)
                        }

                        is Frame.Close -> {
                            // handleCloseFrame sets readyState to CLOSED. The check after the loop
                            // is then false, so a close from the server does not start
                            // reconnection.
                            handleCloseFrame(frame, wsListener)
                        }

                        else -> {
                            logger.info("Sockrates: received other frames -> ${frame.frameType}")
                        }
                    }
                }
                // the incoming channel closed without a cause
                if (readyState == WebSocketReadyState.OPEN) {
                    // If the channel ended while the state is still OPEN, the connection dropped
                    // without a close, and a synthetic exception sends it through the reconnect
                    // path.
                    onExceptionWhileReadingSocket(ClosedReceiveChannelException("Incoming channel closed"), wsListener)
                }
            } catch (exception: ClosedReceiveChannelException) {
                // When disconnect, the ping timeout or onExceptionWhileReadingSocket closes the
                // session, readyState is already CLOSING or CLOSED, so the resulting channel
                // exception is ignored here.
                if (readyState == WebSocketReadyState.OPEN) {
                    // reconnect only if readyState is still open, else ignore!
                    onExceptionWhileReadingSocket(exception, wsListener)
                }
            } catch (exception: Throwable) {
                // Any other failure, including a decode error in a binary frame, ends the read
                // loop; while the session is still open it is handled as a lost connection.
                logger.error("Sockrates: exception while reading incoming message: ${exception.message}")
                // CancellationException is excluded so that cancelling the reader from disconnect
                // or the ping timeout never triggers reconnection. Throwables that are not
                // Exceptions are only logged.
                if (exception is Exception && exception !is CancellationException && readyState == WebSocketReadyState.OPEN) {
                    onExceptionWhileReadingSocket(exception, wsListener)
                }
            }
        }
    }

    /**
     * send String message
     *
     * This is low level method to send as string, use **send(event : Int, messageId: String?, payload: ByteArray?)** method for sending pub sub data
     * @param data String message to send over stream
     *
     */
    suspend fun send(data: String) {
        // Does nothing while wsSession is null. There is no connected check, so exceptions from a
        // closed session reach the caller.
        wsSession?.send(Frame.Text(data))
    }

    /**
     * send ByteArray message
     *
     * This is low level method to send as bytes, use **send(event : Int, messageId: String?, payload: ByteArray?)** method for sending pub sub data
     * @param data Byte Array message to send over stream
     *
     */
    suspend fun send(data: ByteArray) {
        // A single final frame (fin = true). Like the text variant, it does nothing when no
        // session exists.
        wsSession?.send(Frame.Binary(true, data))
    }

    /**
     * This method accepts parameters like pub sub event and payload in bytes
     * It uses Proto to encode them into a SocketMessage and sends it as a binary frame.
     *
     * Returns SockratesResult<Unit, SendFailureReason>
     */
    suspend fun send(
        event: Int,
        messageId: String? = null,
        payload: ByteArray? = null,
    ): SockratesResult<Unit, SendFailureReason> {
        // Checked without switching context, so a disconnected client fails fast with
        // SocketNotConnected.
        if (!connected) {
            return SockratesResult.Failure(
                SendFailureReason.SocketNotConnected(
                    event,
                    messageId,
                ),
            )
        }

        // Encoding and sending run under the scope's coroutine context, meaning
        // Dispatchers.Default with its SupervisorJob.
        return withContext(scope.coroutineContext) {
            try {
                val socketMessage =
                    SocketMessage(
                        event = event,
                        id = messageId,
                        payload = payload?.toByteString(),
                    )

                logger.debug("Sockrates: sent -> $socketMessage")

                val frameData = encode(socketMessage)
                // The encoded frame is sent only if the state is still OPEN. Otherwise the same
                // event and messageId come back as an Other failure.
                if (connected) {
                    // the connection may have dropped since the earlier check
                    wsSession?.send(Frame.Binary(true, frameData))
                    SockratesResult.Success(Unit)
                } else {
                    logger.error("Sockrates: Error while sending event($event)")
                    SockratesResult.Failure(
                        SendFailureReason.Other(
                            event = event,
                            messageId = messageId,
                            throwable = Throwable("Not Connected"),
                        ),
                    )
                }
            } catch (exception: Exception) {
                // An encoding failure or a send failure becomes a Failure carrying the exception,
                // instead of being thrown.
                logger.error("Sockrates: Error while sending event($event) ${exception.message}")
                SockratesResult.Failure(SendFailureReason.Other(event, messageId, exception))
            }
        }
    }

    /**
     * Sends message and waits for it's response.
     *
     * It sends message just like **send** function
     * Message id is then listened and then client waits for Response
     *
     * Client will timeout if there is no response within config.responseTimeoutInMillis
     *
     * Returns a failure if the socket is not connected, the request times out or waiting fails.
     */
    suspend fun requestResponse(
        event: Int,
        messageId: String? = null,
        payload: ByteArray? = null,
    ): SockratesResult<SocketMessage, RequestResponseFailureReason> {
        if (!connected) {
            return SockratesResult.Failure(
                RequestResponseFailureReason.SocketNotConnected(
                    event,
                    messageId,
                ),
            )
        }

        // Parented to the scope's job. disconnect's cancelChildren therefore cancels it, and a
        // pending await then ends through the generic catch below as Other.
        val result: CompletableDeferred<SockratesResult<SocketMessage, RequestResponseFailureReason>> =
            CompletableDeferred(scope.coroutineContext.job)

        // subscribe to event to listen for response with the same messageId
        val finalMessageId = messageId ?: UUID.randomUUID().toString()

        // The listener is a new object for each call, so the unsubscribe in finally removes only
        // this request's listener.
        val responseListener =
            object : SockratesEventListener {
                override fun onEvent(
                    sockrates: Sockrates,
                    event: Int,
                    socketMessage: SocketMessage,
                ) {
                    // Only messages of the subscribed event arrive here. Among those, the id has
                    // to match, so responses to other requests on the same event are ignored.
                    if (socketMessage.id == finalMessageId) {
                        // complete succeeds only the first time, so a duplicate response with the
                        // same id changes nothing. It is called on Main from
                        // notifyEventSubscribers.
                        result.complete(SockratesResult.Success(socketMessage))
                    }
                }
            }
        // The subscription comes before the send, so a response that arrives immediately is not
        // missed.
        subscribe(event, responseListener)

        // The send result is not inspected. If the send fails, this call returns ResponseTimeout
        // once responseTimeoutInMillis has passed.
        send(event, finalMessageId, payload)

        return try {
            // For example, with responseTimeoutInMillis = 5000 and no matching id within 5 s,
            // withTimeout throws, and the result is ResponseTimeout carrying 5000.
            withTimeout(config.responseTimeoutInMillis) {
                result.await()
            }
        } catch (exception: TimeoutCancellationException) {
            logger.error("Sockrates: requestResponse timeout after ${config.responseTimeoutInMillis}ms!!")
            // The failure carries the caller's messageId, which may be null, not the generated
            // UUID.
            SockratesResult.Failure(
                RequestResponseFailureReason.ResponseTimeout(
                    event,
                    messageId,
                    config.responseTimeoutInMillis,
                ),
            )
        } catch (exception: Exception) {
            logger.error("Sockrates: exception in requestResponse -> ${exception.message}")
            SockratesResult.Failure(
                RequestResponseFailureReason.Other(
                    event,
                    messageId,
                    exception,
                ),
            )
        } finally {
            // Runs on success, on timeout and on failure, so per-request listeners do not pile up
            // in the event's set.
            unsubscribe(event, responseListener)
        }
    }

    /**
     * Subscribe to Events list by pub sub - [SockratesEventListener]
     *
     * Subscribers are kept in a set per event.
     *
     */
    fun subscribe(
        event: Int,
        eventListener: SockratesEventListener,
    ): Boolean {
        // Returns true when the listener is newly added. Adding a listener already in the set
        // returns false and leaves the set unchanged.
        return synchronized(activeEventListeners) {
            val eventSubscribers = activeEventListeners[event]
            if (eventSubscribers == null) {
                activeEventListeners[event] = mutableSetOf(eventListener)
                true
            } else {
                eventSubscribers.add(eventListener)
            }
        }
    }

    /**
     * Unsubscribe from Events list of pub sub for the given event
     * */
    fun unsubscribe(
        event: Int,
        eventListener: SockratesEventListener,
    ): Boolean {
        return synchronized(activeEventListeners) {
            val eventSubscribers = activeEventListeners[event]

            // Returns false when the event has no set or the listener is not in it. A set that
            // becomes empty stays in the map.
            eventSubscribers?.remove(eventListener) ?: false
        }
    }

    /**
     * Terminate connection and close session
     * */
    suspend fun disconnect() {
        // Set before the early returns, so a connect retry loop stops even when this call returns
        // immediately because the state is CLOSED.
        connectRetryStopped = true
        // While reconnecting is true, the call proceeds even though readyState is CLOSED, so the
        // reconnection coroutine gets cancelled.
        if (readyState == WebSocketReadyState.CLOSED && !reconnecting) {
            // connection is not open, so disconnect is ignored!
            return
        }

        // Another close is already in progress, so this call does nothing.
        if (readyState == WebSocketReadyState.CLOSING) return

        reconnecting = false
        readyState = WebSocketReadyState.CLOSING

        logger.info("Sockrates: Closing websocket session...")

        // Cancels every coroutine launched in the scope: the reader, the ping timer, the
        // reconnection job and pending requestResponse waits. The scope itself is kept for a later
        // connect.
        scope.coroutineContext.cancelChildren()
        val closeReason = CloseReason(CloseReason.Codes.NORMAL, "Connection closed by client")
        // Sends the NORMAL close; with no session, only the state changes that follow take effect.
        wsSession?.close(closeReason)
        readyState = WebSocketReadyState.CLOSED

        logger.debug("Sockrates: Websocket session closed")

        // onDisconnected runs before the Disconnected state is emitted, and both run on Main.
        runOnMain { wsListener?.onDisconnected(this, closeReason) }
        setAndEmitConnectionState(WebSocketConnectionState.Disconnected(closeReason.code, closeReason.message))
    }

    /**
     * Clears all registered event listeners.
     */
    fun clear() {
        // This also drops a listener that a pending requestResponse is waiting on, so that call
        // can only end by timeout.
        synchronized(activeEventListeners) { activeEventListeners.clear() }
    }

    internal suspend fun handleBinaryFrame(
        frame: Frame.Binary,
        wsListener: SockratesWSListener?,
    ) {
        val data = frame.readBytes()
        // A decode failure is thrown into the reader's catch and ends the read loop.
        val message = decode(data)
        // The listener gets both the raw frame bytes and the decoded message, and subscribers are
        // notified afterwards in the same Main block.
        runOnMain {
            wsListener?.onBinaryMessage(this, frame.data, message)
            // notify subscribers waiting for message
            notifyEventSubscribers(message)
        }
    }

    internal suspend fun handleTextFrame(
        frame: Frame.Text,
        wsListener: SockratesWSListener?,
    ) {
        // A custom ping is consumed here and never forwarded to onTextMessage.
        if (frame.isCustomPing()) {
            handleCustomPing()
        } else {
            runOnMain { wsListener?.onTextMessage(this, frame.readText()) }
        }
    }

    internal suspend fun handleCloseFrame(
        frame: Frame.Close,
        wsListener: SockratesWSListener?,
    ) {
        // Set before the callbacks so that the reader's check after its loop does not treat this
        // close as a dropped connection.
        readyState = WebSocketReadyState.CLOSED
        // readReason yields null when the close frame carries no payload, so the close is reported
        // as GOING_AWAY instead.
        val reason = frame.readReason() ?: CloseReason(CloseReason.Codes.GOING_AWAY, "Connection closed by server.")
        // Proxy close frame to wsListener
        runOnMain { wsListener?.onClose(this, reason) }
        setAndEmitConnectionState(WebSocketConnectionState.Disconnected(reason.code, reason.message))
    }

    /**
     * Cancels the timer, replies with a pong and re-arms the timer. For example, with
     * pingTimeoutInMillis = 30000 and a ping every 20 s, the timer never fires.
     */
    private suspend fun handleCustomPing() {
        clearPingTimeout()
        sendCustomPongMessage()
        if (config.shouldSetPingTimeout()) {
            setPingTimeout(config.pingTimeoutInMillis)
        }
    }

    private fun SockratesConfiguration.shouldSetPingTimeout(): Boolean {
        return disconnectOnPingTimeout
    }

    /**
     * The try covers only launching the timer coroutine, not the work done when it fires.
     */
    private fun setPingTimeout(timeoutInMillis: Long) {
        try {
            pingTimeoutJob = setTimeout(timeoutInMillis) {
                // The close runs in its own coroutine because onTimeout is not a suspend function.
                reconnectionJob =
                    scope.launch {
                        // This closes the session before tryReconnection runs, because
                        // tryReconnection returns at once while connected is true.
                        disconnectOnPingTimeout()

                        if (config.autoReconnect) {
                            // auto reconnect on ping timeout reason!!
                            tryReconnection()
                        }
                    }
            }
        } catch (e: Exception) {
            logger.error("Sockrates: Ping timeout exception -> ${e.message}")
        }
    }

    /**
     * Unlike disconnect, this cancels only the reader and does not call onDisconnected. The
     * reconnection coroutine that calls it is left running so it can reconnect.
     */
    internal suspend fun disconnectOnPingTimeout() {
        if (readyState == WebSocketReadyState.CLOSED || readyState == WebSocketReadyState.CLOSING) return
        readyState = WebSocketReadyState.CLOSING
        logger.warn("Sockrates: Closing websocket session on Ping timeout...")
        // The reader is cancelled before the close, so the closing channel is not reported as a
        // dropped connection.
        readMessagesJob?.cancel()
        val closeReason = CloseReason(CLOSE_CODE_PING_TIMEOUT, CLOSE_REASON_PING_TIMEOUT)
        wsSession?.close(closeReason)
        readyState = WebSocketReadyState.CLOSED

        logger.debug("Sockrates: Websocket session closed on Ping timeout!")

        setAndEmitConnectionState(WebSocketConnectionState.Disconnected(closeReason.code, closeReason.message))
    }

    internal suspend fun tryReconnection() {
        // Prevents a second loop when both a ping timeout and a read failure try to reconnect.
        if (connected || reconnecting) {
            // already connected or reconnecting, return
            return
        }

        reconnecting = true
        // Resets the backoff so the attempt count for this round starts again.
        backoff.reset()
        setAndEmitConnectionState(WebSocketConnectionState.Reconnecting)

        // Ends when backoff.attemptsTillNow reaches maxReconnectionAttempts or when
        // connectInternal leaves the state OPEN. This loop calls only nextBackoffMillis, so how
        // the count advances is up to the Backoff implementation.
        while (shouldTryReconnection()) {
            try {
                // On success readyState is OPEN, so shouldTryReconnection becomes false and the
                // loop exits.
                wsSession = reconnectInternal()
            } catch (e: CancellationException) {
                // cancellation is rethrown
                throw e
            } catch (e: Exception) {
                // Waits for the next backoff interval after a failed attempt. Cancellation during
                // this wait propagates out of the loop.
                kotlinx.coroutines.delay(backoff.nextBackoffMillis())
            }
        }
        // Cleared before the outcome is emitted, so connect is allowed again, whether reconnection
        // succeeded or failed.
        reconnecting = false

        if (connected) {
            // reconnection success
            backoff.reset()
            // The same setup connect does after a successful session: a fresh ping timer and a new
            // reader.
            clearPingTimeout()
            if (config.shouldSetPingTimeout()) {
                setPingTimeout(config.pingTimeoutInMillis)
            }

            wsSession?.let {
                readMessagesJob = readIncomingMessages(it, wsListener)
            }

            setAndEmitConnectionState(WebSocketConnectionState.Reconnected)
        } else {
            // The attempts ran out, or the loop exited without the state becoming OPEN.
            setAndEmitConnectionState(WebSocketConnectionState.ReconnectFailed)
        }
    }

    private fun shouldTryReconnection(): Boolean {
        return backoff.attemptsTillNow < config.maxReconnectionAttempts && !connected
    }

    private suspend fun reconnectInternal(): DefaultClientWebSocketSession {
        return try {
            // The attempt number is read from the backoff before connecting.
            // ReconnectAttemptFailed below reports the same count, since nothing in between
            // advances it.
            setAndEmitConnectionState(WebSocketConnectionState.AttemptingReconnect(backoff.attemptsTillNow))
            connectInternal()
        } catch (exception: CancellationException) {
            // cancellation is rethrown
            throw exception
        } catch (exception: Exception) {
            logger.error("Sockrates: reconnection exception -> ${exception.message}")

            setAndEmitConnectionState(WebSocketConnectionState.ReconnectAttemptFailed(backoff.attemptsTillNow))
            // The exception is rethrown so that tryReconnection's catch applies the backoff delay.
            throw exception
        }
    }

    /**
     * Cancels the timer but leaves the reference set; a later arm overwrites it.
     */
    private fun clearPingTimeout() {
        if (pingTimeoutJob != null && pingTimeoutJob!!.isActive) {
            pingTimeoutJob!!.cancel()
        }
    }

    private suspend fun sendCustomPongMessage() {
        // The pong goes out as a text frame through the low-level send, which does nothing without
        // a session.
        send(CUSTOM_PONG_MESSAGE)
    }

    /**
     * Listeners run on Main over a copy of the set, so calling subscribe or unsubscribe from
     * inside onEvent does not modify the set being iterated.
     */
    internal fun notifyEventSubscribers(socketMessage: SocketMessage) {
        // An empty map, or no set for this event, returns before any listener is called. Listeners
        // run on the caller's thread, which is Main when called from handleBinaryFrame.
        if (activeEventListeners.isEmpty()) return
        val eventSubscribers = synchronized(activeEventListeners) { activeEventListeners[socketMessage.event]?.toList() } ?: return
        if (eventSubscribers.isEmpty()) return
        for (eventSubscriber in eventSubscribers) {
            eventSubscriber.onEvent(this, socketMessage.event, socketMessage)
        }
    }

    internal fun encode(socketMessage: SocketMessage): ByteArray {
        // Encoding and decoding go through Proto, and its exceptions propagate to the callers.
        return Proto.encode(socketMessage)
    }

    private fun decode(bytes: ByteArray): SocketMessage {
        return Proto.decode(bytes)
    }

    private suspend fun runOnMain(block: () -> Unit) {
        // Needs a Main dispatcher on the platform, and the caller suspends until the block has
        // returned.
        withContext(Dispatchers.Main) {
            block()
        }
    }

    private fun setTimeout(
        timeoutInMillis: Long,
        onTimeout: () -> Unit,
    ): Job {
        // If the returned job is cancelled before the delay ends, onTimeout never runs.
        return scope.launch {
            kotlinx.coroutines.delay(timeoutInMillis)
            onTimeout()
        }
    }

    /**
     * Internally emit Connection Events and notify listener from main thread.
     */
    private suspend fun setAndEmitConnectionState(connectionState: WebSocketConnectionState) {
        // The field is written first. The callback reads it when it runs on Main, where it
        // normally still holds the state just set, because the caller waits for runOnMain.
        this.connectionState = connectionState

        runOnMain { wsListener?.onConnectionStateChanged(this, this.connectionState) }
    }

    internal suspend fun onExceptionWhileReadingSocket(
        exception: Exception,
        wsListener: SockratesWSListener?,
    ) {
        // disconnect and the ping timeout set the state before closing, so failures caused by
        // their own close stop here.
        if (readyState == WebSocketReadyState.CLOSING || readyState == WebSocketReadyState.CLOSED) {
            // ignore completely as we CLOSED the connection, so this connection has no meaning anymore
            return
        }

        // This runs inside the reader coroutine, so any reconnection started below is a child of
        // that job and disconnect's cancelChildren can stop it.
        logger.info("Sockrates: Detected disconnection! Trying to reconnect..")

        clearPingTimeout()

        val closeReason =
            CloseReason(
                CloseReason.Codes.GOING_AWAY,
                "Detected disconnection! Trying to reconnect...",
            )
        // Held at CLOSING during the close, then marked CLOSED. tryReconnection requires connected
        // to be false.
        readyState = WebSocketReadyState.CLOSING
        wsSession?.close(closeReason)
        readyState = WebSocketReadyState.CLOSED

        // The listener sees the exception before the Disconnected state is emitted.
        runOnMain {
            wsListener?.onException(this, exception)
        }
        setAndEmitConnectionState(WebSocketConnectionState.Disconnected(closeReason.code, closeReason.message))

        if (config.autoReconnect) {
            // On success, this starts a new reader while the old reader is still running this
            // call. The old one finishes when the call returns.
            tryReconnection()
        }
    }

    companion object {
        /**
         * An incoming text frame equal to CUSTOM_PING_MESSAGE is answered with
         * CUSTOM_PONG_MESSAGE, and that exchange is what keeps the ping timer from firing.
         */
        private const val CUSTOM_PING_MESSAGE = "2"
        private const val CUSTOM_PONG_MESSAGE = "3"

        /**
         * The custom close code sent when the ping timer fires, together with
         * CLOSE_REASON_PING_TIMEOUT.
         */
        private const val CLOSE_CODE_PING_TIMEOUT: Short = 3002
        private const val CLOSE_REASON_PING_TIMEOUT = "Ping timeout"

        private fun Frame.Text.isCustomPing(): Boolean {
            // The frame text must match exactly, so a ping with extra whitespace is treated as an
            // ordinary text message.
            return this.readText() == CUSTOM_PING_MESSAGE
        }
    }
}
