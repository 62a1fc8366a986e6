/*
 * Exposes a meeting's chat to callers by passing each request to chatController, or to
 * chatChannelController for channel features, which is null when channels are unavailable. Every
 * send, create, update and fetch is started as a coroutine on serialScope and returns at once,
 * while messages and channels block the caller until the read finishes. Methods with an onResult
 * callback deliver it on Dispatchers.Main, passing the value first on success and the error second
 * on failure. Channel operations check chatChannelController first and either report an error or
 * return quietly.
 */
package io.evbenor.core.feat

import android.net.Uri
import io.evbenor.core.Result
import io.evbenor.core.chat.BaseChatController
import io.evbenor.core.chat.channel.ChatChannelController
import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.chat.models.ChatChannelUpdateParams
import io.evbenor.core.chat.models.GetMessagesResult
import io.evbenor.core.events.PublicAPIEmitter
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.models.DyteParticipant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DyteChat internal constructor(
    internal val chatController: BaseChatController,
    internal val chatChannelController: ChatChannelController?,
    private val serialScope: CoroutineScope,
) : PublicAPIEmitter<DyteChatEventsListener>() {

    /**
     * Points the PublicAPIEmitter base at chatController.
     */
    override val emitterSuperClass = chatController

    /**
     * Runs getMessages on serialScope's context and blocks the calling thread until it returns, so
     * every read is a fresh snapshot.
     */
    val messages: List<DyteChatMessage>
        get() = runBlocking(serialScope.coroutineContext) { chatController.getMessages() }


    val channels: List<ChatChannel>
        get() = runBlocking(serialScope.coroutineContext) {
            // Without a channel controller this yields an empty list instead of null.
            chatChannelController?.getChannels() ?: listOf()
        }

    /**
     * Reads messages, so it blocks like that getter, then encodes each message in order.
     */
    fun toMap() = messages.map(::encodeDyteChatMessage)

    fun sendTextMessage(message: String) {
        sendTextMessage(message, listOf())
    }

    fun sendTextMessage(message: String, peerIds: List<String>) {
        // Fire-and-forget: the caller gets no result or error for the send.
        serialScope.launch {
            chatController.sendMessageToPeers(message, peerIds)
        }
    }

    @Deprecated(
        "Sending a file message no longer needs fileName parameter. This method will be removed in next version of the SDK.",
        ReplaceWith("sendFileMessage(fileUri: Uri)")
    )
    fun sendFileMessage(filePath: String, fileName: String) {
        serialScope.launch {
            // fileName is ignored and an empty peer list is passed.
            chatController.sendFileMessageToPeers(filePath, listOf())
        }
    }

    @Deprecated(
        "Sending an image message no longer needs fileName parameter. This method will be removed in next version of the SDK.",
        ReplaceWith("sendImageMessage(imageUri: Uri)")
    )
    fun sendImageMessage(filePath: String, fileName: String) {
        // listOf() makes this resolve to the (imagePath: String, peerIds) overload, not the
        // three-argument one, so fileName is dropped.
        sendImageMessage(filePath, listOf())
    }

    /**
     * Only filePath and peerIds reach the controller; fileName is not forwarded.
     */
    fun sendImageMessage(filePath: String, fileName: String, peerIds: List<String>) {
        serialScope.launch {
            chatController.sendImageMessageToPeers(filePath, peerIds)
        }
    }

    fun sendImageMessage(imageUri: Uri) {
        sendImageMessage(imageUri, listOf())
    }

    fun sendImageMessage(imageUri: Uri, peerIds: List<String>) {
        serialScope.launch {
            chatController.sendImageMessageToPeers(imageUri, peerIds)
        }
    }

    fun sendImageMessage(imagePath: String) {
        sendImageMessage(imagePath, listOf())
    }

    fun sendImageMessage(imagePath: String, peerIds: List<String>) {
        serialScope.launch {
            chatController.sendImageMessageToPeers(imagePath, peerIds)
        }
    }

    fun sendFileMessage(fileUri: Uri) {
        sendFileMessage(fileUri, listOf())
    }

    fun sendFileMessage(fileUri: Uri, peerIds: List<String>) {
        serialScope.launch {
            chatController.sendFileMessageToPeers(fileUri, peerIds)
        }
    }

    fun sendFileMessage(filePath: String) {
        sendFileMessage(filePath, listOf())
    }

    fun sendFileMessage(filePath: String, peerIds: List<String>) {
        serialScope.launch {
            chatController.sendFileMessageToPeers(filePath, peerIds)
        }
    }

    fun createChannel(
        name: String,
        memberIds: List<String>,
        displayPictureUrl: String?,
        visibility: ChatChannel.ChannelVisibility,
        isDirectMessage: Boolean,
        onResult: (result: ChatChannel?, error: String?) -> Unit
    ) {
        // The smart cast to non-null holds inside the coroutine because the property is a val.
        if (chatChannelController != null) {
            serialScope.launch {
                val result = chatChannelController.createChannel(
                    name,
                    memberIds,
                    displayPictureUrl,
                    visibility,
                    isDirectMessage
                )
                // Switches to the main thread only to run onResult; the controller call itself ran
                // on serialScope.
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Result.Success -> onResult(result.value, null)
                        is Result.Failure -> onResult(null, result.value)
                    }
                }
            }
        } else {
            // This branch calls onResult synchronously on the caller's thread, not on
            // Dispatchers.Main, unlike the launched branch.
            onResult(null, "meeting not of type CHAT")
        }
    }

    fun updateChannel(
        channelId: String,
        channelUpdateParams: ChatChannelUpdateParams,
        onResult: (result: ChatChannel?, error: String?) -> Unit
    ) {
        if (chatChannelController != null) {
            serialScope.launch {
                val result = chatChannelController.updateChannel(channelId, channelUpdateParams)
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Result.Success -> onResult(result.value, null)
                        is Result.Failure -> onResult(null, result.value)
                    }
                }
            }
        } else {
            // Same synchronous error path as createChannel when there is no channel controller.
            onResult(null, "meeting not of type CHAT")
        }
    }

    fun getChannelMembers(
        channelId: String,
        onResult: (result: List<DyteParticipant>?, error: String?) -> Unit
    ) {
        if (chatChannelController != null) {
            serialScope.launch {
                // The member list arrives as DyteParticipant objects on success, and as an error
                // string on failure.
                val result = chatChannelController.getChannelMembers(channelId)
                withContext(Dispatchers.Main) {
                    when (result) {
                        is Result.Success -> onResult(result.value, null)
                        is Result.Failure -> onResult(null, result.value)
                    }
                }
            }
        } else {
            onResult(null, "meeting not of type CHAT")
        }
    }

    /**
     * reversed has no default after the defaulted offset, so a caller who skips offset must name
     * reversed. channelId stays null unless a channel is wanted.
     */
    fun getMessages(
        timestamp: Long,
        size: Int,
        offset: Int = 0,
        reversed: Boolean,
        channelId: String? = null,
        onResult: (result: GetMessagesResult?, error: String?) -> Unit
    ) {
        // Unlike the channel methods, this needs no channel controller because it goes through
        // chatController.
        serialScope.launch {
            val result =
                chatController.getMessagesPaginated(timestamp, size, offset, reversed, channelId)
            // Result is a sealed type here, so when covers both cases with no else branch.
            withContext(Dispatchers.Main) {
                when (result) {
                    is Result.Success -> onResult(result.value, null)
                    is Result.Failure -> onResult(null, result.value)
                }
            }
        }
    }

    fun sendTextMessageToChannel(channelId: String, message: String) {
        // With no channel controller the message is dropped and the caller gets no signal.
        if (chatChannelController == null) return
        serialScope.launch {
            chatChannelController.sendTextMessageToChannel(channelId, message)
        }
    }

    fun sendImageMessageToChannel(channelId: String, imageUri: Uri) {
        if (chatChannelController == null) return
        // Launched on serialScope like the other sends, so the call returns before the image is
        // sent.
        serialScope.launch {
            chatChannelController.sendImageMessageToChannel(channelId, imageUri)
        }
    }

    fun sendFileMessageToChannel(channelId: String, fileUri: Uri) {
        if (chatChannelController == null) return
        // Same silent return as the other channel sends when chatChannelController is null.
        serialScope.launch {
            chatChannelController.sendFileMessageToChannel(channelId, fileUri)
        }
    }
}
