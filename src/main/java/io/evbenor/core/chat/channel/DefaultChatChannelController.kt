/*
 * Keeps a cached list of chat channels in step with a socket service, and offers channel creation,
 * update, member lookup and text, image and file sends. Outgoing requests are built as generated
 * socket messages, encoded with their ADAPTER and sent with requestResponse (create, update,
 * members, load all) or with send (messages). The init block subscribes one listener to three
 * events. Each incoming event is relaunched on scope and routed through
 * handleChatChannelSocketEvent, which edits the shared channels list and then notifies
 * DyteChatChannelEventsListener subscribers through the emitter. loadAllChatChannels replaces the
 * cache wholesale. createChannel and updateChannel only return the server's channel; the cache
 * changes when the matching socket event comes back.
 */
package io.evbenor.core.chat.channel

import android.net.Uri

import io.evbenor.core.Result
import io.evbenor.core.chat.ChatFileUploader
import io.evbenor.core.chat.ChatFileUploader.UploadFileResult
import io.evbenor.core.chat.ChatMessageMapper
import io.evbenor.core.chat.MessageType
import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.chat.models.ChatChannelUpdateParams
import io.evbenor.core.chat.models.SocketServiceFileMessage
import io.evbenor.core.chat.socketservice.ChatSocketEvent
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.listeners.DyteChatChannelEventsListener
import io.evbenor.core.models.DyteParticipant
import io.evbenor.core.network.info.ChatChannelPermissions
import io.evbenor.core.network.info.ChatChannelPermissions.ChatChannelPermission
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtils
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import socket.chat.ChannelMember
import socket.chat.CreateChatChannelRequest
import socket.chat.GetChatChannelMembersResponse
import socket.chat.GetChatChannelRequest
import socket.chat.GetChatChannelResponse
import socket.chat.SendChatMessageToChannelRequest
import socket.chat.SendChatMessageToRoomResponse
import socket.chat.UpdateChatChannelRequest

/**
 * The constructor takes selfUserId, which createChannel always adds to the member list, and scope,
 * which runs every incoming socket event.
 */
internal class DefaultChatChannelController(
    private val selfUserId: String,
    private val chatChannelPermissions: ChatChannelPermissions,
    private val chatFileUploader: ChatFileUploader,
    private val platformFileProvider: IDytePlatformUtils,
    private val socketService: ISockratesSocketService,
    private val chatMessageMapper: ChatMessageMapper,
    private val chatChannelEventEmitter: EventEmitter<DyteChatChannelEventsListener>,
    private val scope: CoroutineScope
) : ChatChannelController {

    /**
     * Bridges the socket's non-suspending callback into this controller. eventId is ignored, so
     * routing depends only on the integer event and its payload.
     */
    private val chatChannelSocketEventListener = object : SocketServiceEventListener {
        override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
            // Each event gets its own coroutine, so onEvent returns at once. How two close events
            // are ordered depends on the scope's dispatcher.
            scope.launch {
                handleChatChannelSocketEvent(event, payload)
            }
        }
    }

    private val logger = DyteLogger

    /**
     * The cache of known channels. loadAllChatChannels replaces it, CREATE_CHAT_CHANNEL events
     * append to it, and UPDATE_CHAT_CHANNEL and SEND_MESSAGE_TO_ROOM events replace single entries
     * in place.
     */
    private val channels = mutableListOf<ChatChannel>()

    /**
     * Returns the live mutable list under a read-only type, not a copy, so callers and listeners
     * see later edits.
     */
    override fun getChannels(): List<ChatChannel> {
        return channels
    }

    /**
     * Asks the server for every channel with no request payload. On any failure it logs and
     * returns without touching the cache. Only a full decode of the response reaches the
     * clear-and-replace step.
     */
    override suspend fun loadAllChatChannels() {
        try {
            val channelsResponse =
                socketService.requestResponse(ChatSocketEvent.GET_ALL_CHAT_CHANNELS.id, null)

            // A null response is treated like a failure: the cache stays as it was and no event is
            // emitted.
            if (channelsResponse == null) {
                logger.warn("ChatChannelController::loadChatChannels::socket response is null")
                return
            }

            val response =
                try {
                    GetChatChannelResponse.ADAPTER.decode(channelsResponse)
                } catch (exception: Exception) {
                    logger.warn("ChatChannelController::loadChatChannels::failed to decode getAllChatChannelResponse")
                    return
                }

            // mapNotNull drops only the channels whose conversion throws. For example, five
            // channels with one malformed entry leave four in the cache.
            val sdkChannels = response.chat_channels.mapNotNull { socketChatChannel ->
                try {
                    socketChatChannel.toDyteChatChannel(chatMessageMapper)
                } catch (exception: Exception) {
                    logger.warn(
                        "ChatChannelController::loadChatChannels::socketChatChannel parsing failed",
                        mapOf("error" to (exception.message ?: ""))
                    )
                    null
                }
            }

            // Clear then addAll replaces the cache even when nothing converted. For example, an
            // empty server list empties the cache, yet the check below skips the update event.
            channels.clear()
            channels.addAll(sdkChannels)

            if (sdkChannels.isNotEmpty()) {
                chatChannelEventEmitter.emitEvent { chatChannelEventsListener ->
                    chatChannelEventsListener.onChatChannelUpdates(getChannels())
                }
            }
        } catch (exception: Exception) {
            // The outer catch covers exceptions from requestResponse itself and from the emitter,
            // neither of which has its own try.
            logger.error("ChatChannelController::loadChatChannels::error", exception)
        }
    }

    /**
     * Checks run in a fixed order: permission, then visibility against permission, then a blank
     * name, then the socket round trip. The first failing check decides the Failure message.
     */
    override suspend fun createChannel(
        name: String,
        memberIds: List<String>,
        displayPictureUrl: String?,
        visibility: ChatChannel.ChannelVisibility,
        isDirectMessage: Boolean
    ): Result<ChatChannel, String> {
        logger.info("ChatChannelController.createChannel")
        // check self permission
        if (chatChannelPermissions.createPermission == ChatChannelPermission.NONE) {
            logger.warn("ChatChannelController::createChannel::self not allowed to create channel")
            return Result.Failure("Not allowed to create channel")
        }
        if (visibility == ChatChannel.ChannelVisibility.PUBLIC &&
            chatChannelPermissions.createPermission != ChatChannelPermission.PUBLIC &&
            chatChannelPermissions.createPermission != ChatChannelPermission.ALL
        ) {
            logger.warn("ChatChannelController::createChannel::self not allowed to create public channels")
            return Result.Failure("Not allowed to create public channel")
        }
        if (visibility == ChatChannel.ChannelVisibility.PRIVATE &&
            chatChannelPermissions.createPermission != ChatChannelPermission.PRIVATE &&
            chatChannelPermissions.createPermission != ChatChannelPermission.ALL
        ) {
            logger.warn("ChatChannelController::createChannel::self not allowed to create private channels")
            return Result.Failure("Not allowed to create private channel")
        }

        // The name is checked for blankness here and trimmed when the request is built, so " team
        // " is sent as "team".
        if (name.isBlank()) {
            logger.warn("ChatChannelController::createChannel::channel name is blank")
            return Result.Failure("Channel name must not be blank")
        }

        // build channel target users list
        val targetUsers: MutableSet<String> = mutableSetOf()
        targetUsers.addAll(memberIds)
        // always include self in the target users for channel
        targetUsers.add(selfUserId)

        val createChatChannelRequest = CreateChatChannelRequest(
            display_name = name.trim(),
            target_user_ids = targetUsers.toList(),
            display_picture_url = displayPictureUrl,
            visibility = visibility.toSocketString(),
            is_direct_message = isDirectMessage
        )

        // A thrown socket exception, a null reply, a decode error and an empty channel list each
        // end as a Failure with their own message.
        val channelResponse = try {
            socketService.requestResponse(
                ChatChannelSocketEvent.CREATE_CHAT_CHANNEL.id,
                CreateChatChannelRequest.ADAPTER.encode(createChatChannelRequest)
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::createChannel::socket request failed ${exception.message}")
            return Result.Failure(exception.message ?: "Failed to send create channel request")
        }

        if (channelResponse == null) {
            logger.warn("ChatChannelController::createChannel::socket response is null")
            return Result.Failure("Something went wrong!")
        }

        val response = try {
            GetChatChannelResponse.ADAPTER.decode(channelResponse)
        } catch (exception: Exception) {
            logger.warn("ChatChannelController::createChannel::failed to decode GetChatChannelResponse")
            return Result.Failure("Invalid response from sever")
        }

        // server returned no channel
        if (response.chat_channels.isEmpty()) {
            logger.info("ChatChannelController::createChannel::response missing created channel")
            return Result.Failure("Invalid response from sever")
        }

        // Only the first returned channel is used. This conversion has no try, so an exception
        // here reaches the caller instead of becoming a Failure.
        val createdChannel = response.chat_channels.first().toDyteChatChannel(chatMessageMapper)
        // The new channel is not added to channels here. The cache only gains it when a
        // CREATE_CHAT_CHANNEL event is handled below.
        return Result.Success(createdChannel)
    }

    /**
     * The channel must already be in the cache, so channels must have been loaded or received by
     * event first, or the result is "Channel not found".
     */
    override suspend fun updateChannel(
        channelId: String,
        channelUpdateParams: ChatChannelUpdateParams
    ): Result<ChatChannel, String> {
        logger.info("ChatChannelController.updateChannel")
        val channelToUpdate = getChannels().find { it.id == channelId }
        if (channelToUpdate == null) {
            return Result.Failure("Channel not found: $channelId")
        }
        // check self permission
        if (chatChannelPermissions.updatePermission == ChatChannelPermission.NONE) {
            logger.warn("ChatChannelController::updateChannel::self not allowed to update channel")
            return Result.Failure("Not allowed to update channel")
        }
        // Permission is checked against the channel's current visibility, not the requested one.
        // For example, updatePermission PUBLIC on a PRIVATE channel fails even if the params ask
        // to make it public.
        if (channelToUpdate.visibility == ChatChannel.ChannelVisibility.PUBLIC &&
            chatChannelPermissions.updatePermission != ChatChannelPermission.PUBLIC &&
            chatChannelPermissions.updatePermission != ChatChannelPermission.ALL
        ) {
            logger.warn("ChatChannelController::updateChannel::self not allowed to update public channels")
            return Result.Failure("Not allowed to update public channel")
        }
        if (channelToUpdate.visibility == ChatChannel.ChannelVisibility.PRIVATE &&
            chatChannelPermissions.updatePermission != ChatChannelPermission.PRIVATE &&
            chatChannelPermissions.updatePermission != ChatChannelPermission.ALL
        ) {
            logger.warn("ChatChannelController::updateChannel::self not allowed to update private channels")
            return Result.Failure("Not allowed to update private channel")
        }

        // Each null field in the params falls back to the cached value, so the request always
        // carries the full channel state. Passing null can therefore never clear
        // displayPictureUrl.
        val updateChatChannelRequest = UpdateChatChannelRequest(
            chat_channel_id = channelToUpdate.id,
            display_name = channelUpdateParams.displayName ?: channelToUpdate.displayName,
            target_user_ids = channelUpdateParams.memberIds ?: channelToUpdate.memberIds,
            display_picture_url = channelUpdateParams.displayPictureUrl ?: channelToUpdate.displayPictureUrl,
            visibility = channelUpdateParams.visibility?.toSocketString()
                ?: channelToUpdate.visibility.toSocketString()
        )

        val channelResponse = try {
            socketService.requestResponse(
                ChatChannelSocketEvent.UPDATE_CHAT_CHANNEL.id,
                UpdateChatChannelRequest.ADAPTER.encode(updateChatChannelRequest)
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::updateChannel::socket request failed ${exception.message}")
            return Result.Failure(exception.message ?: "Failed to send update channel request")
        }

        if (channelResponse == null) {
            logger.warn("ChatChannelController::updateChannel::socket response is null")
            return Result.Failure("Something went wrong!")
        }

        val response = try {
            GetChatChannelResponse.ADAPTER.decode(channelResponse)
        } catch (exception: Exception) {
            logger.warn("ChatChannelController::updateChannel::failed to decode GetChatChannelResponse")
            return Result.Failure("Invalid response from sever")
        }

        // server returned no channel
        if (response.chat_channels.isEmpty()) {
            logger.info("ChatChannelController::updateChannel::response missing updated channel")
            return Result.Failure("Invalid response from sever")
        }

        // As in createChannel, the cache is left alone; the UPDATE_CHAT_CHANNEL event handler
        // replaces the entry.
        val updatedChannel = response.chat_channels.first().toDyteChatChannel(chatMessageMapper)
        return Result.Success(updatedChannel)
    }

    /**
     * Unlike create and update, a null or undecodable reply yields Success with an empty list.
     * Only a blank id or a thrown socket exception produces a Failure.
     */
    override suspend fun getChannelMembers(channelId: String): Result<List<DyteParticipant>, String> {
        logger.info("ChatChannelController.getChannelMembers")
        if (channelId.isBlank()) {
            logger.warn("ChatChannelController::getChannelMembers::channel id is blank")
            return Result.Failure("channel id is blank")
        }
        val getChatChannelRequest = GetChatChannelRequest(
            chat_channel_id = channelId
        )
        val channelMembersResponse = try {
            socketService.requestResponse(
                ChatChannelSocketEvent.GET_CHANNEL_MEMBERS.id,
                GetChatChannelRequest.ADAPTER.encode(getChatChannelRequest)
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::getChannelMembers::socket request failed ${exception.message}")
            return Result.Failure(exception.message ?: "Failed to request channel members from server")
        }

        if (channelMembersResponse == null) {
            logger.warn("ChatChannelController::getChannelMembers::socket response is null")
            // return empty rather than Failure
            return Result.Success(emptyList())
        }

        val response = try {
            GetChatChannelMembersResponse.ADAPTER.decode(channelMembersResponse)
        } catch (exception: Exception) {
            logger.warn("ChatChannelController::getChannelMembers::failed to decode GetChatChannelMembersResponse")
            // return empty rather than Failure
            return Result.Success(emptyList())
        }

        // Each member maps field for field to a DyteParticipant, in server order.
        val participants = response.channel_members.map { it.toDyteParticipant() }
        return Result.Success(participants)
    }

    /**
     * Returns nothing; a blank channel id or message ends the call silently, and socket errors are
     * only logged.
     */
    override suspend fun sendTextMessageToChannel(
        channelId: String,
        message: String
    ) {
        DyteLogger.info("ChatChannelController.sendTextMessageToChannel")
        if (channelId.isBlank()) {
            logger.info("ChatChannelController::sendTextMessageToChannel::channelId is blank")
            return
        }
        if (message.isBlank()) {
            logger.info("ChatChannelController::sendTextMessageToChannel::message is blank")
            return
        }
        try {
            sendMessageToChannelViaSocketService(
                channelId = channelId,
                messageType = MessageType.TEXT,
                messagePayload = message
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::sendTextMessageToChannel::socket request failed ${exception.message}")
        }
    }

    /**
     * Steps run in order: resolve the URI to a platform file, check its MIME type, upload it, then
     * send the uploaded location as an IMAGE message. A failure at any step logs and returns.
     */
    override suspend fun sendImageMessageToChannel(channelId: String, imageUri: Uri) {
        DyteLogger.info("ChatChannelController.sendImageMessageToChannel")
        if (channelId.isBlank()) {
            logger.info("ChatChannelController::sendImageMessageToChannel::channelId is blank")
            return
        }

        val imageFile = platformFileProvider.getPlatformFile(imageUri) ?: run {
            DyteLogger.error("ChatChannelController::sendImageMessageToChannel::failed to read image content from given URI")
            return
        }

        // The match is exact against ACCEPTED_IMAGE_TYPES. For example, "image/gif", "image/jpg"
        // or a null mimeType is rejected before any upload.
        if (imageFile.mimeType !in ACCEPTED_IMAGE_TYPES) {
            DyteLogger.error(
                "ChatChannelController::sendImageMessageToChannel::unsupported image type ${imageFile.mimeType}"
            )
            return
        }

        // upload the image
        val uploadImageResponse = chatFileUploader.uploadFile(file = imageFile)

        // The when covers both upload results. UploadFailed ends the call with its reason logged,
        // and Uploaded supplies the URL used as the payload.
        val imageUrl = when (uploadImageResponse) {
            is UploadFileResult.UploadFailed -> {
                DyteLogger.error("ChatChannelController::sendImageMessageToChannel::${uploadImageResponse.reason}")
                return
            }

            is UploadFileResult.Uploaded -> uploadImageResponse.getLocation
        }

        // share the message
        try {
            sendMessageToChannelViaSocketService(
                channelId = channelId,
                messageType = MessageType.IMAGE,
                messagePayload = imageUrl
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::sendImageMessageToChannel::socket request failed ${exception.message}")
        }
    }

    /**
     * Follows the same path as images, but with no MIME check: any readable file is uploaded.
     */
    override suspend fun sendFileMessageToChannel(channelId: String, fileUri: Uri) {
        DyteLogger.info("ChatChannelController.sendFileMessageToChannel")
        if (channelId.isBlank()) {
            logger.info("ChatChannelController::sendFileMessageToChannel::channelId is blank")
            return
        }

        val file = platformFileProvider.getPlatformFile(fileUri) ?: run {
            DyteLogger.error("ChatChannelController::sendFileMessageToChannel::failed to read file content from given URI")
            return
        }

        // upload the file
        val uploadFileResponse = chatFileUploader.uploadFile(file = file)

        val fileUrl = when (uploadFileResponse) {
            is UploadFileResult.UploadFailed -> {
                DyteLogger.error("ChatChannelController::sendFileMessageToChannel::${uploadFileResponse.reason}")
                return
            }

            is UploadFileResult.Uploaded -> uploadFileResponse.getLocation
        }

        // share the message
        try {
            // The payload is a JSON string of the uploaded URL, the file's name and its size, not
            // the raw URL used for images.
            sendMessageToChannelViaSocketService(
                channelId = channelId,
                messageType = MessageType.FILE,
                messagePayload = Json.encodeToString(SocketServiceFileMessage(fileUrl, file.name, file.size))
            )
        } catch (exception: Exception) {
            logger.error("ChatChannelController::sendFileMessageToChannel::socket request failed ${exception.message}")
        }
    }

    /**
     * Builds and encodes the request, then sends it with send rather than requestResponse, so no
     * reply is awaited. Exceptions propagate to the three callers, which catch and log them.
     */
    private suspend fun sendMessageToChannelViaSocketService(channelId: String, messageType: MessageType, messagePayload: String) {
        val sendChatMessageToChannelRequest = SendChatMessageToChannelRequest(
            chat_channel_id = channelId,
            message_type = messageType.type,
            payload = messagePayload
        )
        val messageBytes = SendChatMessageToChannelRequest.ADAPTER.encode(sendChatMessageToChannelRequest)
        socketService.send(
            event = ChatSocketEvent.SEND_MESSAGE_TO_CHANNEL.id,
            payload = messageBytes
        )
    }

    /**
     * Dispatches on the event id. Each handled branch returns after emitting, and only unmatched
     * ids reach the final log. A null payload or an empty channel list ends a branch quietly.
     */
    internal fun handleChatChannelSocketEvent(event: Int, payload: ByteArray?) {
        if (event == ChatChannelSocketEvent.CREATE_CHAT_CHANNEL.id) {
            // a channel was created
            val createChannelResponse = payload ?: return
            val response = try {
                GetChatChannelResponse.ADAPTER.decode(createChannelResponse)
            } catch (exception: Exception) {
                logger.warn("ChatChannelController::handle CREATE_CHAT_CHANNEL event::failed to decode GetChatChannelResponse")
                return
            }

            if (response.chat_channels.isEmpty()) {
                logger.info("ChatChannelController::handle CREATE_CHAT_CHANNEL event::response missing created channel")
                return
            }

            // The created channel is appended as is. Unlike the update branch, no id lookup is
            // done first.
            val createdChannel = response.chat_channels.first().toDyteChatChannel(chatMessageMapper)
            channels.add(createdChannel)
            // Listeners get the single new channel first, then the whole cached list.
            chatChannelEventEmitter.emitEvent { chatChannelEventListener ->
                chatChannelEventListener.onChatChannelCreated(createdChannel)
                chatChannelEventListener.onChatChannelUpdates(getChannels())
            }
            return
        }

        if (event == ChatChannelSocketEvent.UPDATE_CHAT_CHANNEL.id) {
            // a channel was updated
            val createChannelResponse = payload ?: return
            val response = try {
                GetChatChannelResponse.ADAPTER.decode(createChannelResponse)
            } catch (exception: Exception) {
                logger.warn("ChatChannelController::handle UPDATE_CHAT_CHANNEL event::failed to decode GetChatChannelResponse")
                return
            }

            if (response.chat_channels.isEmpty()) {
                logger.info("ChatChannelController::handle UPDATE_CHAT_CHANNEL event::response missing updated channel")
                return
            }

            val updatedChannel = response.chat_channels.first().toDyteChatChannel(chatMessageMapper)
            // check if there is an existing channels with same id
            val currentChannelIndex = channels.indexOfFirst { it.id == updatedChannel.id }
            if (currentChannelIndex == -1) return
            channels[currentChannelIndex] = updatedChannel
            chatChannelEventEmitter.emitEvent { chatChannelEventListener ->
                chatChannelEventListener.onChatChannelUpdated(updatedChannel)
                chatChannelEventListener.onChatChannelUpdates(getChannels())
            }
            return
        }

        // Incoming room messages are matched to cached channels by the message's channel id.
        // Messages with no channel id, or whose channel is not cached, are ignored.
        if (event == ChatSocketEvent.SEND_MESSAGE_TO_ROOM.id) {
            val sendMessageToRoomResponseBytes = payload ?: return
            val sendMessageToRoomResponse = try {
                SendChatMessageToRoomResponse.ADAPTER.decode(sendMessageToRoomResponseBytes)
            } catch (exception: Exception) {
                DyteLogger.warn("ChatChannelController::handle SEND_MESSAGE_TO_ROOM event::failed to decode SendChatMessageToRoomResponse")
                return
            }
            val chatMessage = sendMessageToRoomResponse.message ?: return

            // messages without a channel id are ignored
            if (chatMessage.channel_id.isNullOrBlank()) {
                return
            }

            val dyteChatMessage = chatMessageMapper.toDyteChatMessage(chatMessage)

            // check if there is an existing channels with same id
            val currentChannelIndex = channels.indexOfFirst { it.id == dyteChatMessage.channelId }

            if (currentChannelIndex == -1) return

            // update latest message and unread count of the channel
            val currentChannel = channels[currentChannelIndex]
            // copy keeps every other field and adds one to the unread count, for example 3 becomes
            // 4. No check of the sender is made here.
            val updatedChannel = currentChannel.copy(
                latestMessage = dyteChatMessage,
                unreadMessageCount = currentChannel.unreadMessageCount + 1L
            )
            channels[currentChannelIndex] = updatedChannel

            // Three callbacks fire in order: the new message, the changed channel, then the full
            // list.
            chatChannelEventEmitter.emitEvent { chatChannelEventListener ->
                chatChannelEventListener.onNewChannelMessage(
                    channelId = updatedChannel.id,
                    message = dyteChatMessage
                )
                chatChannelEventListener.onChatChannelUpdated(updatedChannel)
                chatChannelEventListener.onChatChannelUpdates(getChannels())
            }
            return
        }

        // Only ids not matched by the three branches reach this log.
        logger.info("ChatChannelController::handleChatChannelSocketEvent::invalid event $event")
    }

    /**
     * Subscribes in the constructor, so events can arrive as soon as the object exists. This works
     * because property initializers run in source order: the listener, logger and channels
     * declared above are already set when init runs.
     */
    init {
        socketService.subscribe(
            ChatChannelSocketEvent.CREATE_CHAT_CHANNEL.id,
            chatChannelSocketEventListener
        )
        socketService.subscribe(
            ChatChannelSocketEvent.UPDATE_CHAT_CHANNEL.id,
            chatChannelSocketEventListener
        )
        socketService.subscribe(
            ChatSocketEvent.SEND_MESSAGE_TO_ROOM.id,
            chatChannelSocketEventListener
        )
    }

    companion object {
        /**
         * These are the MIME types sendImageMessageToChannel accepts.
         */
        private val ACCEPTED_IMAGE_TYPES = listOf("image/jpeg", "image/png")
        /**
         * Only the exact string "public" maps to PUBLIC. Null, "Public" or any other value becomes
         * PRIVATE.
         */
        private fun String?.parseChannelVisibility(): ChatChannel.ChannelVisibility {
            return if (this == "public") {
                ChatChannel.ChannelVisibility.PUBLIC
            } else {
                ChatChannel.ChannelVisibility.PRIVATE
            }
        }

        /**
         * The inverse of parseChannelVisibility for the two enum values, used when building create
         * and update requests.
         */
        private fun ChatChannel.ChannelVisibility.toSocketString(): String {
            return when (this) {
                ChatChannel.ChannelVisibility.PRIVATE -> "private"
                ChatChannel.ChannelVisibility.PUBLIC -> "public"
            }
        }

        // map socket chat channel to sdk object
        private fun socket.chat.ChatChannel.toDyteChatChannel(chatMessageMapper: ChatMessageMapper): ChatChannel {
            return ChatChannel(
                id = chat_channel_id,
                displayName = display_name,
                displayPictureUrl = display_picture_url,
                visibility = visibility.parseChannelVisibility(),
                isDirectMessage = is_direct_message,
                latestMessage = latest_message_and_unread_count?.message?.let { message -> chatMessageMapper.toDyteChatMessage(message) },
                unreadMessageCount = latest_message_and_unread_count?.unread_count ?: 0L,
                memberIds = target_user_ids
            )
        }

        // map socket channel member to sdk participant
        private fun ChannelMember.toDyteParticipant(): DyteParticipant {
            return DyteParticipant(
                userId = id,
                name = name,
                picture = picture,
                customParticipantId = custom_participant_id
            )
        }
    }
}
