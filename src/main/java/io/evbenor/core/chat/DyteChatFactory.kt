/*
 * Builds a DyteChat for one room from the caller's identity, permissions and already created
 * socket services. create sets up one single-threaded coroutine scope and one file uploader. It
 * then picks a message controller by the chat server name and, only for chat-type meetings, adds a
 * channel controller. Both controllers and the returned DyteChat share that scope and uploader, so
 * their coroutine work runs on one dedicated thread.
 */
package io.evbenor.core.chat

import io.evbenor.core.chat.channel.ChatChannelController
import io.evbenor.core.chat.channel.DefaultChatChannelController
import io.evbenor.core.chat.roomnode.ChatRoomNodeController
import io.evbenor.core.chat.socketservice.ChatSocketServiceController
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.feat.DyteChat
import io.evbenor.core.listeners.DyteChatChannelEventsListener
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.network.PresignedUrlApiService
import io.evbenor.core.network.info.ChatChannelPermissions
import io.evbenor.core.network.info.ChatMessagePermissions
import io.evbenor.core.network.info.ChatPermissions
import io.evbenor.core.network.info.PrivateChatPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.socket.ISocketMessageResponseParser
import io.evbenor.core.socket.RoomNodeSocketService
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SockratesSocketService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.newSingleThreadContext

/**
 * Constructs internal chat using platform utilities and internal socket connection.
 */
internal class DyteChatFactory(
    private val selfPeerId: String,
    private val selfUserId: String,
    private val selfDisplayName: String,
    private val chatPermissions: ChatPermissions,
    private val privateChatPermissions: PrivateChatPermissions,
    private val chatChannelPermissions: ChatChannelPermissions?,
    private val chatMessagePermissions: ChatMessagePermissions?,
    private val roomNodeSocket: RoomNodeSocketService,
    private val sockratesSocketService: SockratesSocketService,
    private val apiBaseUrl: String,
    private val platformUtilsProvider: IDytePlatformUtilsProvider,
    private val socketIoMessageResponseParser: ISocketMessageResponseParser,
    private val meetingType: DyteMeetingType,
    private val roomUUID: String,
    private val chatChannelEventEmitter: EventEmitter<DyteChatChannelEventsListener>?,
) {
    fun create(chatSocketServer: String): DyteChat {
        // Each create call starts a new dedicated thread named DyteChat. The factory keeps no
        // reference to the scope; only the returned DyteChat and its controllers hold it.
        val roomOperationsScope = CoroutineScope(newSingleThreadContext("DyteChat"))
        // Built from the constructor's roomUUID and a presigned-URL API service for apiBaseUrl,
        // then shared by whichever controllers are created.
        val chatFileUploadService = DefaultChatFileUploader(
            roomId = roomUUID,
            presignedUrlService = PresignedUrlApiService(apiBaseUrl)
        )

        // Only the exact string "socket-service" selects the socket-service controller; any other
        // value falls back to the room-node controller.
        val controller = if (chatSocketServer == "socket-service") {
            DyteLogger.info("DyteChat::create::using socket-service-chat")
            // This path sends through the sockrates service and takes no peer ID or display name.
            // Both paths take the same four send permissions from the group and private chat
            // permissions.
            ChatSocketServiceController(
                platformUtilsProvider = platformUtilsProvider,
                canSendChatText = chatPermissions.canSendText,
                canSendChatFile = chatPermissions.canSendFiles,
                canSendPrivateChatText = privateChatPermissions.canSendText,
                canSendPrivateChatFile = privateChatPermissions.canSendFiles,
                socketService = sockratesSocketService,
                chatFileUploader = chatFileUploadService,
                scope = roomOperationsScope
            )
        } else {
            DyteLogger.info("DyteChat::create::using room-node-chat")
            // The room-node path also needs the self peer ID, the display name and the socket
            // message parser.
            ChatRoomNodeController(
                platformUtilsProvider = platformUtilsProvider,
                canSendChatText = chatPermissions.canSendText,
                canSendChatFile = chatPermissions.canSendFiles,
                canSendPrivateChatText = privateChatPermissions.canSendText,
                canSendPrivateChatFile = privateChatPermissions.canSendFiles,
                peerID = selfPeerId,
                displayName = selfDisplayName,
                roomNodeSocket = roomNodeSocket,
                socketIoMessageResponseParser = socketIoMessageResponseParser,
                chatFileUploader = chatFileUploadService,
                scope = roomOperationsScope
            )
        }
        // A channel controller exists only when the meeting type is CHAT and both the channel
        // permissions and the event emitter are non-null; otherwise DyteChat gets null. The null
        // checks also let Kotlin smart-cast the nullable parameters.
        val chatChannelController = if (
            meetingType == DyteMeetingType.CHAT && chatChannelPermissions != null && chatChannelEventEmitter != null
        ) {
            // Always uses the sockrates service, whatever server name was given, and formats times
            // with the same platform utils it uses for file access.
            DefaultChatChannelController(
                selfUserId = selfUserId,
                chatChannelPermissions = chatChannelPermissions,
                chatFileUploader = chatFileUploadService,
                platformFileProvider = platformUtilsProvider.platformUtils,
                socketService = sockratesSocketService,
                chatMessageMapper = ChatMessageMapper(
                    timeFormatter = platformUtilsProvider.platformUtils
                ),
                chatChannelEventEmitter = chatChannelEventEmitter,
                scope = roomOperationsScope
            )
        } else {
            null
        }

        return DyteChat(
            chatController = controller,
            chatChannelController = chatChannelController,
            serialScope = roomOperationsScope
        )
    }
}
