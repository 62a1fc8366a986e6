/*
 * Holds a meeting's chat message list and checks send permissions before handing outgoing text,
 * files and images to subclass socket methods. On the load path, loadChatMessages asks the
 * subclass for the history and passes it to handleMultipleMessages, which replaces the list and
 * notifies listeners. Incoming single messages go through handleMessage instead. On the send path,
 * an empty peerIds means public chat and a non-empty one means private chat. Each send checks the
 * matching permission flag, resolves the file through the platform utils, uploads it with
 * chatFileUploader and passes the returned location to the abstract socket method.
 */
package io.evbenor.core.chat

import android.net.Uri
import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.events.EventEmitter
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import io.evbenor.core.platform.PlatformFile
import io.evbenor.core.plugins.PluginChatSender
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope

/**
 * The four permission flags are fixed when the controller is built, so a permission change needs a
 * new controller.
 */
abstract class BaseChatController(
    private val platformUtilsProvider: IDytePlatformUtilsProvider,
    private val canSendChatText: Boolean,
    private val canSendChatFile: Boolean,
    private val canSendPrivateChatText: Boolean,
    private val canSendPrivateChatFile: Boolean,
    private val chatFileUploader: ChatFileUploader,
    protected val scope: CoroutineScope
) : EventEmitter<DyteChatEventsListener>(), IChatController, PluginChatSender {

    companion object {
        /**
         * Only these two MIME types pass the image check, so an image of any other type is
         * rejected before it is uploaded.
         */
        private val ACCEPTED_IMAGE_TYPES = listOf(
            "image/jpeg",
            "image/png"
        )
    }

    private var roomUUID: String? = null

    /**
     * This is the same mutable list that getMessages returns and that listeners receive, so any
     * later change is visible to every holder.
     */
    private val messages = ArrayList<DyteChatMessage>()
    private val channels = ArrayList<ChatChannel>()

    override fun setRoomUUID(uuid: String) {
        this.roomUUID = uuid
        chatFileUploader.setRoomUUID(uuid)
    }

    /**
     * Returns the live list rather than a copy, and handleMultipleMessages and handleMessage
     * change it in place through this getter.
     */
    override fun getMessages(): ArrayList<DyteChatMessage> {
        return messages
    }

    override fun getChannels(): List<ChatChannel> {
        return channels
    }

    /**
     * A failure in getChatMessages is logged and swallowed, so the message list keeps its earlier
     * contents and no event fires.
     */
    override suspend fun loadChatMessages() {
        try {
            handleMultipleMessages(getChatMessages())
        } catch (e: Exception) {
            DyteLogger.error("DyteChat::loadChatMessages::error", e)
        }
    }

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    protected abstract suspend fun getChatMessages(): List<DyteChatMessage>

    /**
     * The whole list is replaced. An empty result still clears it but emits no onChatUpdates
     * event.
     */
    protected fun handleMultipleMessages(newMessages: List<DyteChatMessage>) {
        getMessages().clear()
        getMessages().addAll(newMessages)
        if (newMessages.isNotEmpty())
            emitEvent {
                it.onChatUpdates(getMessages())
            }
    }

    /**
     * Each listener gets onNewChatMessage first and then the full list, which already holds the
     * new message.
     */
    protected fun handleMessage(newMessage: DyteChatMessage) {
        getMessages().add(newMessage)
        emitEvent {
            it.onNewChatMessage(newMessage)
            it.onChatUpdates(getMessages())
        }
    }

    override suspend fun sendMessageToPeers(message: String, peerIds: List<String>) {
        DyteLogger.info("DyteChat::sendTextMessage")

        // Empty peerIds selects the public check and non-empty selects the private one. For
        // example, peerIds ["a"] with canSendPrivateChatText false throws even when
        // canSendChatText is true.
        if (peerIds.isEmpty() && !canSendChatText) {
            DyteLogger.error("DyteChat::sendMessageToPeers::public_chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send text message")
        }
        if (peerIds.isNotEmpty() && !canSendPrivateChatText) {
            DyteLogger.error("DyteChat::sendMessageToPeers::private_chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send text message to selected peers")
        }

        // This runs after the permission checks, so a sender without permission gets the
        // permission error even for an empty message. A whitespace-only message passes, since only
        // length zero is rejected.
        if (message.isEmpty()) {
            DyteLogger.error("DyteChat::sendTextMessage::message_can_not_be_empty")
            throw IllegalArgumentException("message can not be empty")
        }

        sendTextMessageSocket(message, peerIds)
    }

    protected abstract suspend fun sendTextMessageSocket(
        message: String,
        peerIds: List<String>
    )

    /**
     * This URI variant applies the same public and private split as text sends, but it uses the
     * file flags.
     */
    override suspend fun sendFileMessageToPeers(fileUri: Uri, peerIds: List<String>) {
        DyteLogger.info("DyteChat::sendFileMessage")
        if (peerIds.isEmpty() && !canSendChatFile) {
            DyteLogger.info("DyteChat::sendFileMessageToPeers::chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send file message")
        }
        if (peerIds.isNotEmpty() && !canSendPrivateChatFile) {
            DyteLogger.info("DyteChat::sendFileMessageToPeers::private_chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send file message to selected peers")
        }

        // A null result means the file could not be resolved or read, and it is raised as a plain
        // Exception rather than an IO error.
        val file = platformUtilsProvider.platformUtils.getPlatformFile(fileUri)
            ?: run {
                DyteLogger.info("DyteChat::sendFileMessageToPeers::chat_read_file_failed")
                throw Exception("Requested file doesn't exist or is missing read permission")
            }

        sendFileMessageInternal(file, peerIds)
    }

    /**
     * This overload takes a path instead of a URI but otherwise follows the same permission,
     * resolve and upload order.
     */
    override suspend fun sendFileMessageToPeers(filePath: String, peerIds: List<String>) {
        DyteLogger.info("DyteChat::sendFileMessage")

        if (peerIds.isEmpty() && !canSendChatFile) {
            DyteLogger.info("DyteChat::sendFileMessageToPeers::chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send file message")
        }
        if (peerIds.isNotEmpty() && !canSendPrivateChatFile) {
            DyteLogger.info("DyteChat::sendFileMessageToPeers::private_chat_permission_denied")
            throw UnsupportedOperationException("not allowed to send file message to selected peers")
        }

        val file = platformUtilsProvider.platformUtils.getPlatformFile(filePath)
            ?: run {
                DyteLogger.info("DyteChat::sendFileMessage::chat_read_file_failed")
                throw Exception("Requested file doesn't exist or is missing read permission")
            }

        sendFileMessageInternal(file, peerIds)
    }

    /**
     * Images are gated by the same file flags as other attachments. No separate image permission
     * exists.
     */
    override suspend fun sendImageMessageToPeers(imageUri: Uri, peerIds: List<String>) {
        DyteLogger.info("DyteChat::sendImageMessage")

        if (peerIds.isEmpty() && !canSendChatFile) {
            DyteLogger.error("DyteChat::sendImageMessageToPeers::permission_denied")
            throw UnsupportedOperationException("not allowed to send file message")
        }
        if (peerIds.isNotEmpty() && !canSendPrivateChatFile) {
            DyteLogger.error("DyteChat::sendImageMessageToPeers::permission_denied")
            throw UnsupportedOperationException("not allowed to send file message to selected peers")
        }

        val file = platformUtilsProvider.platformUtils.getPlatformFile(imageUri)
            ?: run {
                DyteLogger.error("DyteChat::sendImageMessage::required_argument_image_can_not_be_empty")
                throw Exception("Requested image doesn't exist or is missing read permission")
            }

        sendImageMessageInternal(file, peerIds)
    }

    override suspend fun sendImageMessageToPeers(imagePath: String, peerIds: List<String>) {
        DyteLogger.info("DyteChat::sendImageMessage")

        if (peerIds.isEmpty() && !canSendChatFile) {
            DyteLogger.error("DyteChat::sendImageMessageToPeers::permission_denied")
            throw UnsupportedOperationException("not allowed to send image message")
        }
        if (peerIds.isNotEmpty() && !canSendPrivateChatFile) {
            DyteLogger.error("DyteChat::sendImageMessageToPeers::permission_denied")
            throw UnsupportedOperationException("not allowed to send image message to selected peers")
        }

        // Unlike the other send variants, this failure is thrown without a log entry.
        val file = platformUtilsProvider.platformUtils.getPlatformFile(imagePath)
            ?: throw Exception("Requested image doesn't exist or is missing read permission")

        sendImageMessageInternal(file, peerIds)
    }

    /**
     * The type check comes before the upload, so an unsupported image is never sent to the
     * uploader.
     */
    private suspend fun sendImageMessageInternal(file: PlatformFile, peerIds: List<String>) {
        if (!ACCEPTED_IMAGE_TYPES.contains(file.mimeType)) {
            DyteLogger.error("sendImageMessage::image_type_not_supported")
            throw UnsupportedOperationException("Unsupported image file found -> ${file.mimeType}")
        }

        // Only Uploaded reaches the socket, with the uploaded location. UploadFailed logs its
        // reason and throws. Any other result type ends the call silently, without sending and
        // without an error.
        when (val result = chatFileUploader.uploadFile(file)) {
            is ChatFileUploader.UploadFileResult.Uploaded -> {
                sendImageMessageSocket(result.getLocation, peerIds)
            }
            is ChatFileUploader.UploadFileResult.UploadFailed -> {
                DyteLogger.error("DyteChat::sendImageMessage::${result.reason}")
                throw Exception("Failed to upload image")
            }
            else -> Unit
        }
    }

    /**
     * There is no MIME check here, so any readable file is accepted. The local file name and size
     * travel with the uploaded location.
     */
    private suspend fun sendFileMessageInternal(file: PlatformFile, peerIds: List<String>) {
        when (val result = chatFileUploader.uploadFile(file)) {
            is ChatFileUploader.UploadFileResult.Uploaded -> {
                sendFileMessageSocket(
                    result.getLocation,
                    file.name,
                    file.size,
                    peerIds
                )
            }
            is ChatFileUploader.UploadFileResult.UploadFailed -> {
                DyteLogger.error("DyteChat::sendFileMessage::failure_upload_file")
                throw Exception("Failed to upload file")
            }
            else -> {}
        }
    }

    protected abstract suspend fun sendImageMessageSocket(
        path: String,
        peerIds: List<String>
    )

    protected abstract suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long,
        peerIds: List<String>
    )

    protected abstract suspend fun sendFileMessageSocket(
        fileUrl: String,
        fileName: String,
        fileSize: Long
    )

    /**
     * Plugin messages always go to public chat, so they are subject to canSendChatText and the
     * empty-message check.
     */
    override suspend fun sendTextMessageFromPlugin(message: String) {
        sendMessageToPeers(message = message, peerIds = listOf())
    }

    /**
     * The timestamp is taken as seconds and scaled to milliseconds, so t = 1700 becomes 1,700,000
     * ms. A null t throws IllegalStateException through error().
     */
    protected fun parseTime(t: Long?): String {
        return platformUtilsProvider.platformUtils.getUserDisplayableTime((t
            ?: error("Message time is null")) * 1000)
    }
}
