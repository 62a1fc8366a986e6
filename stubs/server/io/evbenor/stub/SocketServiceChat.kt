package io.evbenor.stub

import draretor.Events
import java.util.UUID
import socket.chat.ChannelMember
import socket.chat.ChatChannel
import socket.chat.ChatMessage
import socket.chat.CreateChatChannelRequest
import socket.chat.DeleteChatMessageRequest
import socket.chat.DeleteChatMessageResponse
import socket.chat.EditChatMessageRequest
import socket.chat.EditChatMessageResponse
import socket.chat.GetChatChannelMembersResponse
import socket.chat.GetChatChannelRequest
import socket.chat.GetChatChannelResponse
import socket.chat.GetChatMessagesResponse
import socket.chat.GetPaginatedChatMessageRoomRequest
import socket.chat.GetPaginatedChatMessageRoomResponse
import socket.chat.SendChatMessageToChannelRequest
import socket.chat.SendChatMessageToPeersRequest
import socket.chat.SendChatMessageToPeersResponse
import socket.chat.SendChatMessageToRoomRequest
import socket.chat.SendChatMessageToRoomResponse
import socket.chat.UpdateChatChannelRequest

/**
 * The chat of each room, kept in memory: messages to the room, to chosen peers and to channels,
 * edits and deletes by their sender, pages of history, and the channels with their members.
 * A private message or a channel's message reaches only its peers; each peer reads only what it may.
 */
class SocketServiceChat(private val servers: MeetingServers) {
    private val messages = mutableMapOf<String, MutableList<ChatMessage>>()
    private val channels = mutableMapOf<String, MutableList<ChatChannel>>()
    private val stub get() = servers.socketService

    private fun userOf(peer: SocketServiceStub.Peer) = servers.participant(peer.authToken)?.id ?: peer.peerId

    private fun readable(peer: SocketServiceStub.Peer, message: ChatMessage): Boolean {
        val user = userOf(peer)
        return message.target_user_ids.isEmpty() || user in message.target_user_ids || message.user_id == user
    }

    private fun newMessage(peer: SocketServiceStub.Peer, type: Int, payload: String, channel: String? = null, targets: List<String> = emptyList()): ChatMessage {
        val now = System.currentTimeMillis()
        val who = servers.participant(peer.authToken)
        return ChatMessage(
            chat_id = UUID.randomUUID().toString(), peer_id = peer.peerId, user_id = who?.id ?: peer.peerId,
            display_name = who?.name.orEmpty(), payload_type = type, payload = payload,
            created_at = now / 1000, created_at_ms = now, channel_id = channel, target_user_ids = targets,
        ).also { synchronized(this) { messages.getOrPut(peer.roomId) { mutableListOf() } += it } }
    }

    /** Sends [payload] on [event] to each peer of the room that may read [message]; the sender's copy answers its request. */
    private fun deliver(peer: SocketServiceStub.Peer, request: message.v1.SocketMessage, message: ChatMessage, payload: ByteArray) {
        stub.peers.filter { it.roomId == peer.roomId && readable(it, message) }.forEach {
            if (it === peer) stub.reply(it, request, payload) else stub.push(it, request.event, payload)
        }
    }

    init {
        val stub = servers.socketService
        stub.on(Events.socketHub_chatMessge_getChatMessages) { peer, message ->
            val list = synchronized(this) { messages[peer.roomId].orEmpty().filter { it.channel_id == null && readable(peer, it) } }
            stub.reply(peer, message, GetChatMessagesResponse.ADAPTER.encode(GetChatMessagesResponse(list)))
        }
        stub.on(Events.socketHub_chatMessge_sendChatMessageToRoom) { peer, message ->
            val request = SendChatMessageToRoomRequest.ADAPTER.decode(message.payload ?: return@on)
            val sent = newMessage(peer, request.payload_type, request.payload)
            deliver(peer, message, sent, SendChatMessageToRoomResponse.ADAPTER.encode(SendChatMessageToRoomResponse(sent)))
        }
        stub.on(Events.socketHub_chatMessge_sendChatMessageToPeers) { peer, message ->
            val request = SendChatMessageToPeersRequest.ADAPTER.decode(message.payload ?: return@on)
            // The client names the receivers by peer or by user id.
            val targets = stub.peers.filter { it.roomId == peer.roomId && (it.peerId in request.peer_ids || userOf(it) in request.peer_ids) }
                .map { userOf(it) }
            val sent = newMessage(peer, request.payload_type, request.payload, targets = targets)
            deliver(peer, message, sent, SendChatMessageToPeersResponse.ADAPTER.encode(SendChatMessageToPeersResponse(sent)))
        }
        stub.on(Events.socketHub_chatMessge_editChatMessage) { peer, message ->
            val request = EditChatMessageRequest.ADAPTER.decode(message.payload ?: return@on)
            val edited = change(peer, request.chat_id) {
                it.copy(payload = request.payload ?: it.payload, payload_type = request.payload_type ?: it.payload_type, is_edited = true)
            } ?: return@on stub.reply(peer, message, null)
            deliver(peer, message, edited, EditChatMessageResponse.ADAPTER.encode(EditChatMessageResponse(edited)))
        }
        stub.on(Events.socketHub_chatMessge_deleteChatMessage) { peer, message ->
            val request = DeleteChatMessageRequest.ADAPTER.decode(message.payload ?: return@on)
            val deleted = change(peer, request.chat_id) { null } ?: return@on stub.reply(peer, message, null)
            deliver(peer, message, deleted, DeleteChatMessageResponse.ADAPTER.encode(DeleteChatMessageResponse(deleted.chat_id, deleted.channel_id)))
        }
        stub.on(Events.socketHub_chatMessge_getPaginatedMessages) { peer, message ->
            val request = GetPaginatedChatMessageRoomRequest.ADAPTER.decode(message.payload ?: return@on)
            val all = synchronized(this) {
                messages[peer.roomId].orEmpty().filter { it.channel_id == request.channel_id && readable(peer, it) }
            }
            val ordered = if (request.reversed) all.filter { (it.created_at_ms ?: 0) <= request.time_stamp || request.time_stamp == 0L }.reversed()
                else all.filter { (it.created_at_ms ?: 0) >= request.time_stamp }
            val page = ordered.drop(request.from).take(request.size)
            stub.reply(peer, message, GetPaginatedChatMessageRoomResponse.ADAPTER.encode(
                GetPaginatedChatMessageRoomResponse(next = ordered.size > request.from + page.size, messages = page)))
        }
        stub.on(Events.socketHub_chatMessge_sendChatMessageToChannel) { peer, message ->
            val request = SendChatMessageToChannelRequest.ADAPTER.decode(message.payload ?: return@on)
            val channel = channel(peer, request.chat_channel_id) ?: return@on stub.reply(peer, message, null)
            val sent = newMessage(peer, request.message_type, request.payload, channel.chat_channel_id, channel.target_user_ids)
            // A channel's message comes back to its members as a message to the room that names the channel.
            stub.peers.filter { it.roomId == peer.roomId && readable(it, sent) }.forEach {
                stub.push(it, Events.socketHub_chatMessge_sendChatMessageToRoom.value, SendChatMessageToRoomResponse.ADAPTER.encode(SendChatMessageToRoomResponse(sent)))
            }
        }
        stub.on(Events.socketHub_chatMessge_getAllChatChannels) { peer, message ->
            stub.reply(peer, message, GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(channelsOf(peer))))
        }
        stub.on(Events.socketHub_chatChannelMessage_getAllChatChannels) { peer, message ->
            stub.reply(peer, message, GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(channelsOf(peer))))
        }
        stub.on(Events.socketHub_chatChannelMessage_getChatChannel) { peer, message ->
            val id = message.payload?.let { GetChatChannelRequest.ADAPTER.decode(it).chat_channel_id }
            stub.reply(peer, message, GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(listOfNotNull(id?.let { channel(peer, it) }))))
        }
        stub.on(Events.socketHub_chatChannelMessage_createChatChannel) { peer, message ->
            val request = CreateChatChannelRequest.ADAPTER.decode(message.payload ?: return@on)
            val channel = ChatChannel(
                chat_channel_id = UUID.randomUUID().toString(), display_name = request.display_name,
                display_picture_url = request.display_picture_url, visibility = request.visibility,
                is_direct_message = request.is_direct_message,
                target_user_ids = (request.target_user_ids + userOf(peer)).distinct(),
            )
            synchronized(this) { channels.getOrPut(peer.roomId) { mutableListOf() } += channel }
            stub.reply(peer, message, GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(listOf(channel))))
            pushChannel(peer, message.event, channel)
        }
        stub.on(Events.socketHub_chatChannelMessage_updateChatChannel) { peer, message ->
            val request = UpdateChatChannelRequest.ADAPTER.decode(message.payload ?: return@on)
            val updated = synchronized(this) {
                val list = channels[peer.roomId] ?: return@on
                val at = list.indexOfFirst { it.chat_channel_id == request.chat_channel_id && userOf(peer) in it.target_user_ids }
                if (at < 0) return@on stub.reply(peer, message, null)
                list[at].copy(
                    display_name = request.display_name ?: list[at].display_name,
                    display_picture_url = request.display_picture_url ?: list[at].display_picture_url,
                    visibility = request.visibility ?: list[at].visibility,
                    target_user_ids = request.target_user_ids.ifEmpty { list[at].target_user_ids },
                ).also { list[at] = it }
            }
            stub.reply(peer, message, GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(listOf(updated))))
            pushChannel(peer, message.event, updated)
        }
        stub.on(Events.socketHub_chatChannelMessage_getChannelMembers) { peer, message ->
            val id = message.payload?.let { GetChatChannelRequest.ADAPTER.decode(it).chat_channel_id }
            val members = id?.let { channel(peer, it) }?.target_user_ids.orEmpty().mapNotNull { servers.participants[it] }
                .map { ChannelMember(id = it.id, name = it.name, custom_participant_id = it.id) }
            stub.reply(peer, message, GetChatChannelMembersResponse.ADAPTER.encode(GetChatChannelMembersResponse(members)))
        }
    }

    private fun change(peer: SocketServiceStub.Peer, chatId: String, change: (ChatMessage) -> ChatMessage?): ChatMessage? = synchronized(this) {
        val list = messages[peer.roomId] ?: return null
        val at = list.indexOfFirst { it.chat_id == chatId && it.peer_id == peer.peerId }
        if (at < 0) return null
        val old = list[at]
        change(old)?.also { list[at] = it } ?: old.also { list.removeAt(at) }
    }

    private fun channelsOf(peer: SocketServiceStub.Peer) = synchronized(this) {
        channels[peer.roomId].orEmpty().filter { userOf(peer) in it.target_user_ids }
    }

    private fun channel(peer: SocketServiceStub.Peer, id: String) = channelsOf(peer).find { it.chat_channel_id == id }

    private fun pushChannel(peer: SocketServiceStub.Peer, event: Int, channel: ChatChannel) {
        val payload = GetChatChannelResponse.ADAPTER.encode(GetChatChannelResponse(listOf(channel)))
        stub.peers.filter { it.roomId == peer.roomId && it !== peer && userOf(it) in channel.target_user_ids }
            .forEach { stub.push(it, event, payload) }
    }
}
