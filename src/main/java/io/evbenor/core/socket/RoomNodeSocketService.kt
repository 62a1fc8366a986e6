/*
 * Runs the room-node socket.io connection for a meeting. init builds the socket URL and options
 * from MeetingSessionInfo and the meta controller, and connect opens the socket. The send methods
 * wrap each event as type/payload JSON and emit it on one shared event name. Socket lifecycle
 * callbacks become meeting-state events and SocketConnectionEvents. Each incoming
 * server-simple-message is parsed, passed to listeners through socketEventManager, and then
 * handled for consumer and kick events. init must run before any other call that touches the
 * lateinit socket; only disconnect checks for that.
 */
package io.evbenor.core.socket

import io.evbenor.core.ControllerScopeProvider
import io.evbenor.core.DyteError
import io.evbenor.core.Result
import io.evbenor.core.SocketErrorCode
import io.evbenor.core.controllers.DyteEventType
import io.evbenor.core.controllers.IControllerContainer
import io.evbenor.core.media.IDyteMediaSoupUtils
import io.evbenor.core.network.info.MeetingSessionInfo
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.OutboundMeetingEvents
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel
import io.evbenor.socketio.src.ExternalLogger
import io.evbenor.socketio.src.Logger
import io.evbenor.socketio.src.engine.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private const val QUERY_PARAM_VERSION = "version"
private const val QUERY_PARAM_ROOM_URL = "roomURL"
private const val QUERY_PARAM_PEER_ID = "peerId"
private const val QUERY_PARAM_AUTH_TOKEN = "authToken"

private const val VERSION = "0.5.0"

class RoomNodeSocketService(val controllerContainer: IControllerContainer) :
    ControllerScopeProvider(),
    IRoomNodeSocketService {

    /**
     * The io-level reconnect callback sets this and the next connect callback clears it, so
     * connect can report a reconnect rather than a first connect.
     */
    private var isSocketInReconnectState = false
    /**
     * Only handleKicked sets this, and nothing in this class clears it. Once it is true, every
     * later server-simple-message is dropped before parsing.
     */
    private var isKicked = false

    //single thread context for websocket events
    private var socketSerialScope = CoroutineScope(newSingleThreadContext("SocketSerialScope"))

    private lateinit var socket: Socket
    private lateinit var roomNodeUrl: String

    /**
     * Holds the connection and per-event message listeners, and receives the events submitted from
     * the socket callbacks in createSocket.
     */
    internal val socketEventManager = SocketEventManager()

    /**
     * Must finish before connect or any send. It stores roomNodeUrl for refreshUrl and builds the
     * socket, but does not connect it.
     */
    suspend fun init(meetingSessionData: MeetingSessionInfo) {
        DyteLogger.info("RoomNodeSocketService::init::")
        withContext(serialScope.coroutineContext) {
            controllerContainer.metaController.meetingTitle = meetingSessionData.title

            roomNodeUrl = meetingSessionData.roomNodeLink
            // The URL carries the meeting id URL-encoded, while the options map below carries it
            // raw.
            val queryParams = getRoomSocketLinkQueryParams(
                roomNodeLink = roomNodeUrl,
                peerId = controllerContainer.metaController.peerId,
                meetingName = controllerContainer.metaController.meetingId,
                authToken = controllerContainer.metaController.authToken,
            )

            val options = hashMapOf(
                QUERY_PARAM_ROOM_URL to controllerContainer.metaController.meetingId,
                QUERY_PARAM_PEER_ID to controllerContainer.metaController.peerId,
                QUERY_PARAM_AUTH_TOKEN to controllerContainer.metaController.authToken,
                QUERY_PARAM_VERSION to VERSION
            )
            socket = createSocket(queryParams, options)
            // Routes the socket library's own log output into DyteLogger at the matching level.
            Logger.setExternalLogger(object : ExternalLogger {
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
            })
        }
    }

    override suspend fun connect() {
        withContext(serialScope.coroutineContext) {
            // The call is skipped when the socket is already connected, so a repeated connect does
            // not reconnect a live socket.
            if (!socket.isConnected()) {
                socket.connect()
            }
        }
    }

    /**
     * Wraps the event as JSON, emits it on the SEND_MESSAGE event name and suspends until the
     * server acks. A null reply is thrown as an exception, so callers must be ready to catch it.
     */
    override suspend fun sendMessage(
        outboundMeetingEventType: OutboundMeetingEventType,
        payload: JsonElement?
    ): String {
        DyteLogger.info("RoomNodeSocketService::sendMessage::${outboundMeetingEventType.type}")

        val res = withContext(serialScope.coroutineContext) {
            val message =
                createEventData(outboundMeetingEventType, payload).toString()
            val response = socket.emitAck(OutboundMeetingEvents.SEND_MESSAGE.eventName, message)
            (response as String?)
                ?: throw Exception("Room node response for ${outboundMeetingEventType.type} is null")
        }

        DyteLogger.info(
            "RoomNodeSocketService::sendMessage::response_for_${outboundMeetingEventType.type}::$res"
        )

        return res
    }

    /**
     * Reuses sendMessage and parses the reply. The cast to T is unchecked, so a payload of another
     * type only fails where the caller uses the value.
     */
    override suspend fun <T> sendMessageParsed(
        outboundMeetingEventType: OutboundMeetingEventType,
        payload: JsonElement?
    ): T {
        DyteLogger.info("RoomNodeSocketService::sendMessageParsed::${outboundMeetingEventType.type}")

        val res = sendMessage(outboundMeetingEventType, payload)
        val parsed: InboundMeetingEvent = controllerContainer.socketMessageResponseParser
            .parseResponse(res)

        DyteLogger.info(
            "RoomNodeSocketService::sendMessageParsed::response_for_${outboundMeetingEventType.type}"
        )

        return parsed.payload as T
    }

    /**
     * Same emit as sendMessage, but errors come back as values. A null reply maps to
     * Get_Socket_Response_Is_Null and the literal reply "NO ACK" maps to
     * Get_Socket_Response_Timeout. Any other string, including an empty one, is a Success.
     */
    override suspend fun sendPacket(
        outboundMeetingEventType: OutboundMeetingEventType,
        payload: JsonElement?
    ): Result<String, DyteError> {
        DyteLogger.info("RoomNodeSocketService::sendPacket::${outboundMeetingEventType.type}")
        return withContext(serialScope.coroutineContext) {
            val message =
                createEventData(outboundMeetingEventType, payload).toString()
            when (val response = socket.emitAck(
                OutboundMeetingEvents.SEND_MESSAGE.eventName,
                message
            ) as String?) {
                null -> {
                    Result.Failure(
                        DyteError(
                            SocketErrorCode.Get_Socket_Response_Is_Null,
                            "Expected response from server is Null"
                        )
                    )
                }

                "NO ACK" -> {
                    Result.Failure(
                        DyteError(
                            SocketErrorCode.Get_Socket_Response_Timeout,
                            "Server is not responding in within given time limit"
                        )
                    )
                }

                else -> {
                    Result.Success(response)
                }
            }
        }
    }

    /**
     * Launches the emit on serialScope and returns at once, with no ack and no way for the caller
     * to see a failure.
     */
    override suspend fun sendMessageAsync(
        outboundMeetingEventType: OutboundMeetingEventType,
        payload: JsonElement?
    ) {
        serialScope.launch {
            val message =
                createEventData(outboundMeetingEventType, payload).toString()
            socket.emitAckAsync(OutboundMeetingEvents.SEND_MESSAGE.eventName, message)
        }
    }

    /**
     * Sends the payload as given, without the type/payload envelope that createEventData adds.
     */
    override suspend fun sendMessageSyncGeneric(payload: JsonObject): String {
        return withContext(serialScope.coroutineContext) {
            (socket.emitAck(OutboundMeetingEvents.SEND_MESSAGE.eventName, payload.toString()) as String?)
                ?: throw Exception("Room node response is null")
        }
    }

    /**
     * This change and the other listener changes below are launched on serialScope, so each takes
     * effect when its coroutine runs, not when the call returns.
     */
    override fun addConnectionListener(listener: SocketConnectionEventListener) {
        serialScope.launch {
            socketEventManager.addConnectionEventListener(listener)
        }
    }

    override fun removeConnectionListener(listener: SocketConnectionEventListener) {
        serialScope.launch {
            socketEventManager.removeConnectionEventListener(listener)
        }
    }

    override fun addMessageEventListener(
        event: InboundMeetingEventType,
        listener: SocketMessageEventListener
    ) {
        serialScope.launch {
            socketEventManager.addMessageEventListener(event, listener)
        }
    }

    override fun removeMessageEventListener(
        event: InboundMeetingEventType,
        listener: SocketMessageEventListener
    ) {
        serialScope.launch {
            socketEventManager.removeMessageEventListener(event, listener)
        }
    }

    /**
     * Unlike the listener add and remove calls, this runs directly on the calling thread.
     */
    override fun clear() {
        socketEventManager.clear()
    }

    /**
     * Rebuilds the URL and options with the new peer id and replaces socket with a new,
     * unconnected one. This method does not disconnect the previous socket, and connect must be
     * called afterwards.
     */
    override fun refreshUrl(peerId: String) {
        val queryParams = getRoomSocketLinkQueryParams(
            roomNodeUrl,
            peerId,
            controllerContainer.metaController.meetingId,
            controllerContainer.metaController.authToken
        )

        val options = hashMapOf(
            QUERY_PARAM_ROOM_URL to controllerContainer.metaController.meetingId,
            QUERY_PARAM_PEER_ID to peerId,
            QUERY_PARAM_AUTH_TOKEN to controllerContainer.metaController.authToken,
            QUERY_PARAM_VERSION to VERSION,
            "EIO" to "4"
        )
        socket = createSocket(queryParams, options)
    }

    override fun disconnect() {
        // Checks the lateinit field, so calling disconnect before init does nothing instead of
        // throwing.
        if (::socket.isInitialized) {
            socket.disconnect()
        }
    }

    private fun handleKicked() {
        isKicked = true
    }

    /**
     * Leaves out each key whose value is null. With both null the result is an empty JSON object;
     * with both set it is {"type": ..., "payload": ...}.
     */
    private fun createEventData(type: OutboundMeetingEventType?, payload: JsonElement?): JsonObject {
        val map = hashMapOf<String, JsonElement>()
        type?.type?.let {
            map.put("type", JsonPrimitive(it))
        }
        payload?.let {
            map.put("payload", it)
        }
        return JsonObject(map)
    }

    /**
     * Builds the query string from the four params. Because they sit in a HashMap, their order in
     * the URL follows hash iteration, not the order written here.
     */
    private fun getRoomSocketLinkQueryParams(
        roomNodeLink: String,
        peerId: String,
        meetingName: String,
        authToken: String,
    ): String {
        val queryParams = hashMapOf(
            QUERY_PARAM_ROOM_URL to controllerContainer.platformUtilsProvider
                .platformUtils
                .getUrlEncodedString(meetingName),
            QUERY_PARAM_PEER_ID to peerId,
            QUERY_PARAM_AUTH_TOKEN to authToken,
            QUERY_PARAM_VERSION to VERSION
        )

        val stringQueryParams =
            queryParams.map { (key, value) -> key to value.toString() }.toMap()

        // For a base link L and four params, the result is L, then "?", then four key=value pairs
        // joined by three "&". An "&" follows only indices below size - 1.
        return StringBuilder(roomNodeLink).apply {
            if (stringQueryParams.isNotEmpty()) {
                append("?")

                stringQueryParams.keys.forEachIndexed { index, key ->
                    append(key)
                    append("=")
                    append(stringQueryParams[key])
                    if (index < stringQueryParams.keys.size - 1) {
                        append("&")
                    }
                }
            }
        }.toString()
    }

    /**
     * Acts only when sfuUtils is an IDyteMediaSoupUtils; otherwise the close is skipped without
     * notice.
     */
    private fun handleCloseConsumer(payloadModel: WebSocketConsumerClosedModel) {
        (controllerContainer.sfuUtils as? IDyteMediaSoupUtils)
            ?.handleCloseConsumer(payloadModel)
    }

    /**
     * Informs mediaSoupController first, then hands the consumer to the media-soup utils. onDone
     * runs with an empty string only after that handling calls back, and never when sfuUtils is
     * not an IDyteMediaSoupUtils.
     */
    private fun handleNewConsumer(
        webSocketConsumerModel: WebSocketConsumerModel,
        onDone: ((Any) -> Unit)? = null
    ) {
        controllerContainer.mediaSoupController.onNewConsumer(webSocketConsumerModel)
        (controllerContainer.sfuUtils as? IDyteMediaSoupUtils)
            ?.handleNewConsumer(webSocketConsumerModel) {
                onDone?.invoke("")
            }
    }

    /**
     * Only new-consumer, close-consumer and kicked events are acted on here. The payload casts
     * assume the parser produced the matching model and throw otherwise; the caller's catch
     * absorbs that exception.
     */
    private suspend fun handleEvent(
        inboundMeetingEventType: InboundMeetingEventType,
        payloadModel: BasePayloadModel?,
        onDone: ((Any) -> Unit)?
    ) {
        when (inboundMeetingEventType) {
            InboundMeetingEventType.WEB_SOCKET_NEW_CONSUMER ->
                handleNewConsumer(payloadModel as WebSocketConsumerModel, onDone)

            InboundMeetingEventType.WEB_SOCKET_CLOSE_CONSUMER ->
                handleCloseConsumer(payloadModel as WebSocketConsumerClosedModel)

            InboundMeetingEventType.WEB_SOCKET_KICKED -> handleKicked()

            //DO NOTHING
            else -> Unit
        }
    }

    /**
     * Assigns the new Socket to the socket field before wiring the handlers and then returns it,
     * so init and refreshUrl store the same instance.
     */
    private fun createSocket(
        roomNodeLink: String,
        params: Map<String, String>
    ): Socket {
        socket = Socket(roomNodeLink, SocketOptions(params))
        val socketIo = socket.socketIo
        // Reports the reconnect flag in the state event and then clears it, so only the first
        // connect after a reconnect callback counts as a reconnect.
        socketIo.on("connect") {
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("connect", isSocketInReconnectState)
            )
            if (isSocketInReconnectState) {
                DyteLogger.info("SocketController | Socket Reconnected")
                isSocketInReconnectState = false
            } else {
                DyteLogger.info("SocketController | Socket Connected")
            }
            socketEventManager.submitConnectionEvent(SocketConnectionEvent.Connected)
        }
        socketIo.on("disconnect") {
            DyteLogger.info("SocketController | Socket Disconnected")
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("disconnect")
            )
            // Always reports code 1000, with the callback argument cast to String as the reason.
            socketEventManager
                .submitConnectionEvent(
                    SocketConnectionEvent.Disconnected(
                        1000,
                        it as String
                    )
                )
        }
        socketIo.on("error") {
            DyteLogger.info("SocketController | Socket Connection error -> ${(it as? Exception)?.message ?: "Socket error"}")
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("error")
            )
        }
        // Registered on io rather than on the socket itself; it marks the next connect as a
        // reconnect.
        socketIo.io.on("reconnect") {
            DyteLogger.info("SocketController | Socket Reconnecting")
            isSocketInReconnectState = true
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("reconnect")
            )
            socketEventManager.submitConnectionEvent(SocketConnectionEvent.Reconnected)
        }

        socketIo.io.on("reconnect_attempt") {
            DyteLogger.info("SocketController | Socket Reconnection attempt -> $it")
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("reconnect_attempt")
            )
            // Each reconnect attempt is passed on as ReconnectionAttemptFailed, carrying the
            // attempt number cast to Int.
            socketEventManager
                .submitConnectionEvent(
                    SocketConnectionEvent.ReconnectionAttemptFailed(
                        it as Int
                    )
                )
        }

        socketIo.on("ping") {
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("ping")
            )
        }
        socketIo.on("pong") {
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("pong")
            )
        }
        socketIo.on("message") {
            controllerContainer.eventController.triggerEvent(
                DyteEventType.OnMeetingStateChanged("message")
            )
        }
        // Incoming server messages are dropped at once after a kick; otherwise they are processed
        // on the single-thread socketSerialScope. onDone goes to handleEvent, and only
        // new-consumer events call it.
        socketIo.onEvent("event://server-simple-message") { response, onDone ->
            if (isKicked) return@onEvent
            socketSerialScope.launch {
                try {
                    // Only the first argument is read. If asString gives null, the message is
                    // skipped.
                    response.first().asString()?.let {
                        val event =
                            controllerContainer.socketMessageResponseParser
                                .parseResponse(it)
                        DyteLogger.info(event.eventType.name)
                        // Listeners receive the event before this class's own handling runs.
                        socketEventManager.submitMessageEvent(event)
                        handleEvent(event.eventType, event.payload, onDone)
                    }
                } catch (e: Exception) {
                    // messages that fail to parse or handle are ignored
                }
            }
        }

        return socket
    }
}
