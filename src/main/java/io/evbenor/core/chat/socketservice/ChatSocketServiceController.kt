/*
 * Connects chat to a socket service. Text, image and file messages go to the whole room or to
 * chosen peers as encoded protocol requests. History, full or paginated, is fetched by
 * request-response. Incoming room and peer events become DyteChatMessage objects that are passed
 * to handleMessage. Construction subscribes two listeners, and each one hands a non-null payload
 * to its handler in a new coroutine on the given scope. Every decode path goes through
 * fromSocketServiceChatMessage, which throws for unknown payload types, and each caller handles
 * that throw in its own way.
 */
package io.evbenor.core.chat.socketservice

import io.evbenor.core.Result
import io.evbenor.core.chat.BaseChatController
import io.evbenor.core.chat.ChatFileUploader
import io.evbenor.core.chat.MessageType
import io.evbenor.core.chat.models.GetMessagesResult
import io.evbenor.core.chat.models.SocketServiceFileMessage
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteFileMessage
import io.evbenor.core.feat.DyteImageMessage
import io.evbenor.core.feat.DyteTextMessage
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import io.evbenor.core.socket.socketservice.SockratesSocketService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import socket.chat.ChatMessage
import socket.chat.GetChatMessagesResponse
import socket.chat.GetPaginatedChatMessageRoomRequest
import socket.chat.GetPaginatedChatMessageRoomResponse
import socket.chat.SendChatMessageToPeersRequest
import socket.chat.SendChatMessageToPeersResponse
import socket.chat.SendChatMessageToRoomRequest
import socket.chat.SendChatMessageToRoomResponse

/**
 * The four can-send flags and the uploader are not stored or read here; they go only to the base
 * class.
 */
internal class ChatSocketServiceController(
    private val platformUtilsProvider: IDytePlatformUtilsProvider,
    canSendChatText: Boolean,
    canSendChatFile: Boolean,
    canSendPrivateChatText: Boolean,
    canSendPrivateChatFile: Boolean,
    private val socketService: SockratesSocketService,
    chatFileUploader: ChatFileUploader,
    scope: CoroutineScope
) : BaseChatController(
    platformUtilsProvider,
    canSendChatText,
    canSendChatFile,
    canSendPrivateChatText,
    canSendPrivateChatFile,
    chatFileUploader,
    scope
) {

    /**
     * Listener for room broadcasts. The event and eventId arguments are ignored, and a null
     * payload is dropped without logging. Work runs in a launched coroutine, so the socket
     * callback does not wait for decoding or handleMessage.
     */
    private val roomMessageEventListener = object : SocketServiceEventListener {
        override fun onEvent(
            event: Int,
            eventId: String,
            payload: ByteArray?
        ) {
            scope.launch { payload?.let { onSocketServiceMessageToRoom(payload) } }
        }
    }
    /**
     * Same pattern for peer-directed events, routed to onSocketServiceMessageToPeers.
     */
    private val peerMessageEventListener = object : SocketServiceEventListener {
        override fun onEvent(
            event: Int,
            eventId: String,
            payload: ByteArray?
        ) {
            scope.launch { payload?.let { onSocketServiceMessageToPeers(payload) } }
        }
    }

    /**
     * Requests the whole history with no request body. A null reply gives an empty list. A message
     * whose conversion throws is logged and becomes null, and mapNotNull drops it, so one bad
     * entry does not lose the rest. A failure decoding the response as a whole is not caught here
     * and reaches the caller.
     */
    protected override suspend fun getChatMessages(): List<DyteChatMessage> {
        val chatMessageBytes = socketService.requestResponse(
            event = ChatSocketEvent.GET_MESSAGES.id,
            payload = null
        )
        chatMessageBytes?.let {
            val chatMessagesResponse =
                GetChatMessagesResponse.ADAPTER.decode(it)
            return chatMessagesResponse.messages.mapNotNull { each ->
                try {
                    fromSocketServiceChatMessage(each)
                } catch (e: Exception) {
                    DyteLogger.error("ChatSocketHandler::getChatMessages::error", e)
                    null
                }
            }
        }
        return emptyList()
    }

    override suspend fun sendTextMessageSocket(
        message: String,
        peerIds: List<String>
    ) {
        // An empty peer list means broadcast. For example, peerIds = ["a", "b"] sends one
        // SEND_MESSAGE_TO_PEERS request that carries both ids, while [] sends
        // SEND_MESSAGE_TO_ROOM.
        if (peerIds.isNotEmpty()) {
            sendMessageToPeers(
                MessageType.TEXT.type,
                message,
                peerIds
            )
        } else {
            sendMessageToRoom(
                MessageType.TEXT.type,
                message
            )
        }
    }

    /**
     * The path string is sent unchanged as the payload, with the same empty-list routing as text.
     */
    override suspend fun sendImageMessageSocket(
        path: String, peerIds: List<String>
    ) {
        if (peerIds.isNotEmpty()) {
            sendMessageToPeers(
                MessageType.IMAGE.type,
                path,
                peerIds
            )
        } else {
            sendMessageToRoom(
                MessageType.IMAGE.type,
                path
            )
        }
    }

    /**
     * This overload has no peer list, so it always goes to the room. The file fields are
     * serialized to a JSON string that becomes the payload.
     */
    override suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long
    ) {
        val fileMessage =
            SocketServiceFileMessage(fileUrl, fileName, fileSize)
        sendMessageToRoom(
            MessageType.FILE.type,
            payload = Json.encodeToString(fileMessage)
        )
    }

    /**
     * Builds the same JSON payload as the room-only overload, then routes it by the empty-list
     * rule.
     */
    override suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long,
        peerIds: List<String>
    ) {
        val fileMessage =
            SocketServiceFileMessage(fileUrl, fileName, fileSize)
        if (peerIds.isNotEmpty()) {
            sendMessageToPeers(
                MessageType.FILE.type,
                payload = Json.encodeToString(fileMessage),
                userIDs = peerIds
            )
        } else {
            sendMessageToRoom(
                MessageType.FILE.type,
                payload = Json.encodeToString(fileMessage)
            )
        }
    }

    /**
     * Returns Failure only when the socket request throws. A null reply or an undecodable body
     * yields Success with no messages and next = false, so callers see an empty last page rather
     * than an error.
     */
    override suspend fun getMessagesPaginated(
        timestamp: Long,
        size: Int,
        offset: Int,
        reversed: Boolean,
        channelId: String?
    ): Result<GetMessagesResult, String> {
        DyteLogger.info("ChatController.getMessagesPaginated")
        val getPaginatedMessagesRequest = GetPaginatedChatMessageRoomRequest(
            timestamp,
            size,
            offset,
            reversed,
            channelId
        )

        // The catch returns early, so the run block after ?: runs only when requestResponse
        // returns null, not when it throws.
        val chatMessageBytes = try {
            socketService.requestResponse(
                event = ChatSocketEvent.GET_PAGINATED_MESSAGES.id,
                payload = GetPaginatedChatMessageRoomRequest.ADAPTER.encode(
                    getPaginatedMessagesRequest
                )
            )
        } catch (e: Exception) {
            DyteLogger.error("ChatController::getMessagesPaginated::socket request failed ${e.message}")
            return Result.Failure(
                e.message ?: "Failed to request messages from server"
            )
        } ?: run {
            DyteLogger.warn("ChatController::getMessagesPaginated::socket response is null")
            return Result.Success(
                GetMessagesResult(
                    messages = emptyList(),
                    next = false
                )
            )
        }

        val response = try {
            GetPaginatedChatMessageRoomResponse.ADAPTER.decode(
                chatMessageBytes
            )
        } catch (e: Exception) {
            DyteLogger.warn("ChatController::getMessagesPaginated::failed to decode GetPaginatedChatMessageRoomResponse")
            return Result.Success(
                GetMessagesResult(
                    messages = emptyList(),
                    next = false
                )
            )
        }

        // Messages are converted without a per-item catch. An exception from
        // fromSocketServiceChatMessage therefore propagates out of this method instead of skipping
        // that one message.
        return Result.Success(
            GetMessagesResult(
                messages = response.messages.map {
                    fromSocketServiceChatMessage(it)
                },
                next = response.next
            )
        )
    }

    /**
     * Chooses the model type by payload_type. Every result gets false and null as its third and
     * fourth constructor arguments, and created_at is passed through parseTime.
     */
    private fun fromSocketServiceChatMessage(
        socketServerChatMessage: ChatMessage
    ): DyteChatMessage {

        return when (socketServerChatMessage.payload_type) {
            0 -> {
                DyteTextMessage(
                    socketServerChatMessage.user_id,
                    socketServerChatMessage.display_name,
                    false,
                    null,
                    socketServerChatMessage.payload,
                    parseTime(
                        socketServerChatMessage.created_at
                    )
                )
            }

            1 ->
                DyteImageMessage(
                    socketServerChatMessage.user_id,
                    socketServerChatMessage.display_name,
                    false,
                    null,
                    socketServerChatMessage.payload,
                    parseTime(
                        socketServerChatMessage.created_at
                    )
                )

            // getValue throws if name, size or link is missing, and .long throws if size is not a
            // number. Both exceptions propagate to whichever caller invoked this conversion.
            2 -> {
                // File payloads are JSON with name, size and link
                val fileMessage =
                    Json.parseToJsonElement(socketServerChatMessage.payload)
                val fileName =
                    fileMessage.jsonObject.getValue("name").jsonPrimitive.content
                val size =
                    fileMessage.jsonObject.getValue("size").jsonPrimitive.long
                val url =
                    fileMessage.jsonObject.getValue("link").jsonPrimitive.content
                DyteFileMessage(
                    socketServerChatMessage.user_id,
                    socketServerChatMessage.display_name,
                    false,
                    null,
                    fileName,
                    parseTime(
                        socketServerChatMessage.created_at
                    ),
                    url,
                    size
                )
            }

            else -> {
                // Unknown types throw instead of returning null. getChatMessages and the two event
                // handlers catch and skip them, while getMessagesPaginated lets the exception
                // escape.
                throw UnsupportedOperationException(
                    "Message type ${socketServerChatMessage.payload_type} not supported"
                )
            }
        }
    }

    /**
     * Uses send rather than requestResponse, so no reply is read for outgoing messages.
     */
    private suspend fun sendMessageToRoom(
        messageType: Int,
        payload: String
    ) {
        val sendChatMessageToRoomRequest =
            SendChatMessageToRoomRequest(messageType, payload)
        socketService.send(
            event = ChatSocketEvent.SEND_MESSAGE_TO_ROOM.id,
            payload = SendChatMessageToRoomRequest.ADAPTER.encode(
                sendChatMessageToRoomRequest
            )
        )
    }

    /**
     * Puts the ids, type and payload into one request and encodes it the same way as the room
     * path.
     */
    private suspend fun sendMessageToPeers(
        messageType: Int,
        payload: String,
        userIDs: List<String>
    ) {
        val sendChatMessageToPeers = SendChatMessageToPeersRequest(
            peer_ids = userIDs,
            payload_type = messageType,
            payload = payload
        )
        socketService.send(
            event = ChatSocketEvent.SEND_MESSAGE_TO_PEERS.id,
            payload = SendChatMessageToPeersRequest.ADAPTER.encode(
                sendChatMessageToPeers
            )
        )
    }

    /**
     * Detaches only the room listener; the peer listener registered in setupEvents stays
     * subscribed.
     */
    private fun unSubscribeToSocketServiceChatEvents() {
        unSubscribeToSendMessageToRoomEvent()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block sits
     * below both listener properties, so they already exist when setupEvents passes them to
     * subscribe.
     */
    init {
        setupEvents()
    }

    /**
     * Each event id gets its own listener, so room and peer payloads are decoded with their
     * matching response types.
     */
    private fun setupEvents() {
        socketService.subscribe(
            ChatSocketEvent.SEND_MESSAGE_TO_ROOM.id,
            roomMessageEventListener
        )
        socketService.subscribe(
            ChatSocketEvent.SEND_MESSAGE_TO_PEERS.id,
            peerMessageEventListener
        )
    }

    private fun unSubscribeToSendMessageToRoomEvent() {
        socketService.unsubscribe(
            ChatSocketEvent.SEND_MESSAGE_TO_ROOM.id,
            roomMessageEventListener
        )
    }

    /**
     * A missing message returns without logging. Messages that carry a channel_id are ignored. Any
     * decode or conversion exception, including an unsupported payload_type, is logged and
     * swallowed, so the launched coroutine finishes normally.
     */
    fun onSocketServiceMessageToPeers(payload: ByteArray) {
        try {
            val message = SendChatMessageToPeersResponse.ADAPTER.decode(
                payload
            ).message ?: return

            // Channel messages are not handled here
            if (message.channel_id != null) {
                return
            }

            handleMessage(fromSocketServiceChatMessage(message))
        } catch (ce: Exception) {
            DyteLogger.error(
                "ChatSocketHandler::getPrivateChatMessagesSocketService::error",
                ce
            )
        }
    }

    /**
     * Room counterpart of the peer handler, with the same null check, channel filter and
     * catch-and-log behaviour.
     */
    fun onSocketServiceMessageToRoom(payload: ByteArray) {
        try {
            val message = SendChatMessageToRoomResponse.ADAPTER.decode(
                payload
            ).message

            if (message == null) {
                return
            }

            // Channel messages are not handled here
            if (message.channel_id != null) {
                return
            }

            handleMessage(fromSocketServiceChatMessage(message))
        } catch (ce: Exception) {
            DyteLogger.error(
                "ChatSocketHandler::getChatMessagesSocketService::error",
                ce
            )
        }
    }
}
