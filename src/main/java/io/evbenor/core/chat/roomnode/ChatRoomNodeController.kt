/*
 * Connects chat to a room-node socket. During construction it registers two socket listeners, one
 * for single messages and one for batches. Each converts wire messages into DyteChatMessage
 * objects and passes them to the base controller's handleMessage or handleMultipleMessages.
 * Outgoing text, image and file messages become JSON objects holding the sender id, display name,
 * type code, content and current time, all sent as SEND_CHAT_MESSAGE through sendMessageToRoom. A
 * non-empty peerIds list makes each send method log an error and stop, and paginated fetch returns
 * an empty page. Full history comes only from getChatMessages.
 */
package io.evbenor.core.chat.roomnode

import io.evbenor.core.Result
import io.evbenor.core.chat.BaseChatController
import io.evbenor.core.chat.ChatFileUploader
import io.evbenor.core.chat.MessageType
import io.evbenor.core.chat.models.GetMessagesResult
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteFileMessage
import io.evbenor.core.feat.DyteImageMessage
import io.evbenor.core.feat.DyteTextMessage
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.socket.ISocketMessageResponseParser
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketChatMessage
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketChatMessagesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The four permission flags, the uploader and the scope go only to BaseChatController; peerID and
 * displayName are written into every outgoing payload built here.
 */
class ChatRoomNodeController internal constructor(
    private val platformUtilsProvider: IDytePlatformUtilsProvider,
    canSendChatText: Boolean,
    canSendChatFile: Boolean,
    canSendPrivateChatText: Boolean,
    canSendPrivateChatFile: Boolean,
    private val peerID: String,
    private val displayName: String,
    private val roomNodeSocket: RoomNodeSocketService,
    private val socketIoMessageResponseParser: ISocketMessageResponseParser,
    chatFileUploader: ChatFileUploader,
    scope: CoroutineScope,
) : BaseChatController(
    platformUtilsProvider,
    canSendChatText,
    canSendChatFile,
    canSendPrivateChatText,
    canSendPrivateChatFile,
    chatFileUploader,
    scope,

) {
    init {
        // An init block runs after the BaseChatController constructor, so base state is already
        // initialized when the listeners attach.
        setupEvents()
    }

    /**
     * JSON keys of outgoing chat payloads; link, name, size, type, message, userId, displayName
     * and time mirror the fields read back from WebSocketChatMessage on the inbound side.
     */
    companion object {
        private const val PAYLOAD_KEY_USER_ID = "userId"
        private const val PAYLOAD_KEY_DISPLAY_NAME = "displayName"
        private const val PAYLOAD_KEY_MESSAGE = "message"
        private const val PAYLOAD_KEY_LINK = "link"
        private const val PAYLOAD_KEY_FILE_NAME = "name"
        private const val PAYLOAD_KEY_FILE_SIZE = "size"
        private const val PAYLOAD_KEY_TIME = "time"
        private const val PAYLOAD_KEY_MESSAGE_TYPE = "type"
    }

    private fun setupEvents() {
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ON_CHAT_MESSAGE,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    DyteLogger.info("DyteChat::onMessageEvent::on chat message")
                    val message = event.payload as WebSocketChatMessage
                    try {
                        // A message that fails conversion (null text or an unknown type code) is
                        // caught and printed here, so the exception does not leave the listener.
                        handleMessage(fromSocketIoChatMessage(message))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
        )
        roomNodeSocket.addMessageEventListener(
            InboundMeetingEventType.WEB_SOCKET_ON_CHAT_MESSAGES,
            object : SocketMessageEventListener {
                override suspend fun onMessageEvent(event: InboundMeetingEvent) {
                    DyteLogger.info("DyteChat::onMessageEvent::on chat messages")
                    val eventPayload = event.payload as WebSocketChatMessagesModel
                    // Batched events go through fromSocketIoChatMessageMultiple, which drops
                    // unconvertible entries one by one; a null messages list passes an empty list
                    // on.
                    handleMultipleMessages(fromSocketIoChatMessageMultiple(eventPayload.messages))
                }
            },
        )
    }

    override suspend fun getMessagesPaginated(
        timestamp: Long,
        size: Int,
        offset: Int,
        reversed: Boolean,
        channelId: String?,
    ): Result<GetMessagesResult, String> {
        // Room-node offers no paginated history, so whatever the arguments, the result is a
        // success with an empty list and next = false, which reads as the last page rather than as
        // an error.
        DyteLogger.warn("DyteChat::getMessagesPaginated::not supported on room-node")
        return Result.Success(GetMessagesResult(messages = emptyList(), next = false))
    }

    override suspend fun getChatMessages(): List<DyteChatMessage> {
        DyteLogger.info("DyteChat::getChatMessages::")

        // Request and reply: GET_CHAT_MESSAGES is sent with a null payload and the reply is parsed
        // as WebSocketChatMessagesModel; socket or parse exceptions are not caught here and reach
        // the caller.
        val chatMessages = roomNodeSocket.sendMessageParsed<WebSocketChatMessagesModel>(
            OutboundMeetingEventType.GET_CHAT_MESSAGES,
            null,
        )
        return fromSocketIoChatMessageMultiple(chatMessages.messages)
    }

    override suspend fun sendTextMessageSocket(
        message: String,
        peerIds: List<String>,
    ) {
        DyteLogger.info("DyteChat::sendTextMessageToSocket::")
        // Private chat is not available on room-node; the method returns normally, so a private
        // send ends with only this log entry and nothing is sent.
        if (peerIds.isNotEmpty()) {
            DyteLogger.error("DyteChat::sendTextMessage::private_chat_unsupported")
            return
        }
        val messagePayload = buildJsonObject {
            put(PAYLOAD_KEY_USER_ID, peerID)
            put(PAYLOAD_KEY_DISPLAY_NAME, displayName)
            put(PAYLOAD_KEY_MESSAGE_TYPE, MessageType.TEXT.type)
            put(PAYLOAD_KEY_MESSAGE, message)
            // The send time comes from the platform utils; inbound messages carry the same field
            // and read it back through parseTime.
            put(PAYLOAD_KEY_TIME, platformUtilsProvider.platformUtils.currentTime)
        }
        sendMessageToRoom(messagePayload)
    }

    override suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long,
    ) {
        // Delegates with an empty peer list, so this overload takes the room-wide path and skips
        // the private-chat check.
        sendFileMessageSocket(fileUrl, fileName, fileSize, listOf())
    }

    override suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long,
        peerIds: List<String>,
    ) {
        if (peerIds.isNotEmpty()) {
            DyteLogger.error("DyteChat::sendFileMessageSocket::private_chat_unsupported")
            return
        }
        val messagePayload = buildJsonObject {
            put(PAYLOAD_KEY_USER_ID, peerID)
            put(PAYLOAD_KEY_DISPLAY_NAME, displayName)
            put(PAYLOAD_KEY_MESSAGE_TYPE, MessageType.FILE.type)
            put(PAYLOAD_KEY_LINK, fileUrl)
            put(PAYLOAD_KEY_FILE_NAME, fileName)
            // File size is written as a JSON number, matching the Long size read on the inbound
            // file path.
            put(PAYLOAD_KEY_FILE_SIZE, fileSize)
            put(PAYLOAD_KEY_TIME, platformUtilsProvider.platformUtils.currentTime)
        }
        sendMessageToRoom(messagePayload)
    }

    override suspend fun sendImageMessageSocket(
        path: String,
        peerIds: List<String>,
    ) {
        DyteLogger.info("DyteChat::sendImageMessageSocket::")

        if (peerIds.isNotEmpty()) {
            DyteLogger.error("sendImageMessageSocket::private_chat_unsupported")
            return
        }
        val messagePayload = buildJsonObject {
            put(PAYLOAD_KEY_USER_ID, peerID)
            put(PAYLOAD_KEY_DISPLAY_NAME, displayName)
            put(PAYLOAD_KEY_MESSAGE_TYPE, MessageType.IMAGE.type)
            // The image path is stored under the link key, with no name or size; inbound type 1
            // reads only link.
            put(PAYLOAD_KEY_LINK, path)
            put(PAYLOAD_KEY_TIME, platformUtilsProvider.platformUtils.currentTime)
        }
        sendMessageToRoom(messagePayload)
    }

    private suspend fun sendMessageToRoom(messagePayload: JsonObject) {
        // All three send methods funnel through here, so the outbound event type is set in one
        // place.
        roomNodeSocket.sendMessageAsync(
            outboundMeetingEventType = OutboundMeetingEventType.SEND_CHAT_MESSAGE,
            payload = messagePayload,
        )
    }

    /**
     * Each element is converted on its own; failures are logged and skipped, so a batch of three
     * with one type 5 entry yields two messages in their original order.
     */
    private fun fromSocketIoChatMessageMultiple(socketMessages: List<WebSocketChatMessage>?): List<DyteChatMessage> {
        val result = mutableListOf<DyteChatMessage>()
        socketMessages?.forEach { message ->
            try {
                val converted = fromSocketIoChatMessage(message)
                result.add(converted)
            } catch (e: Exception) {
                DyteLogger.error("ChatSocketHandler::getChatMessagesSocketIO::error", e)
            }
        }
        return result
    }

    // Wire types: 0 = text, 1 = image, 2 = file
    private fun fromSocketIoChatMessage(socketIoChatMessage: WebSocketChatMessage): DyteChatMessage {
        // Selects the message class by the wire code. Example: type 2 with name and size null
        // gives a DyteFileMessage with name "" and size 0L.
        return when (socketIoChatMessage.type) {
            0 -> {
                // Text is the only type that requires its content; a null message raises
                // IllegalStateException through kotlin.error, which both callers catch.
                val messageText = socketIoChatMessage.message ?: kotlin.error("Text message is null")

                DyteTextMessage(
                    socketIoChatMessage.userId,
                    socketIoChatMessage.displayName,
                    false,
                    null,
                    messageText,
                    parseTime(socketIoChatMessage.time),
                )
            }

            1 -> {
                // A missing link becomes an empty string instead of failing, unlike a null text
                // body.
                DyteImageMessage(
                    socketIoChatMessage.userId,
                    socketIoChatMessage.displayName,
                    false,
                    null,
                    socketIoChatMessage.link ?: "",
                    parseTime(socketIoChatMessage.time),
                )
            }

            2 -> {
                DyteFileMessage(
                    socketIoChatMessage.userId,
                    socketIoChatMessage.displayName,
                    false,
                    null,
                    socketIoChatMessage.name ?: "",
                    parseTime(socketIoChatMessage.time),
                    socketIoChatMessage.link ?: "",
                    socketIoChatMessage.size ?: 0L,
                )
            }

            else -> {
                // Unknown codes throw; the single-message listener and
                // fromSocketIoChatMessageMultiple both catch Exception, so such a message is
                // dropped rather than delivered.
                throw kotlin.UnsupportedOperationException(
                    "Message type " + socketIoChatMessage.type + " not supported",
                )
            }
        }
    }
}
