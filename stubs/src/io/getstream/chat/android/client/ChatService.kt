// Stand-in for the chat service (its server can't be had here): keeps users, channels and messages in
// memory for the whole process, so every ChatClient built in the program sees the same data.
package io.getstream.chat.android.client

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date
import java.util.UUID

internal object ChatService {
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()

    @Synchronized
    fun connect(user: User, token: String): User {
        require(user.id.isNotEmpty()) { "user id is empty" }
        require(token.isNotEmpty()) { "token is empty" }
        users[user.id] = user
        return user
    }

    @Synchronized
    fun user(id: String): User? = users[id]

    @Synchronized
    fun channels(): List<Channel> = channels.values.toList()

    @Synchronized
    fun createChannel(type: String, id: String, memberIds: List<String>): Channel {
        // An empty id gets a random one, so repeated calls with the same members make new
        // channels, whereas the real service returns the one distinct channel for those members.
        val channel = Channel(
            type = type,
            id = id.ifEmpty { UUID.randomUUID().toString() },
            memberIds = memberIds.distinct(),
            createdAt = Date(),
        )
        return channels.getOrPut(channel.cid) { channel }
    }

    @Synchronized
    fun channel(cid: String): Channel = channels[cid] ?: throw IllegalStateException("channel $cid not found")

    @Synchronized
    fun sendMessage(cid: String, sender: User, text: String): Message {
        val channel = channel(cid)
        check(sender.id in channel.memberIds) { "${sender.id} is not a member of $cid" }
        val message = Message(UUID.randomUUID().toString(), cid, text, sender, Date())
        channels[cid] = channel.copy(messages = channel.messages + message, lastMessageAt = message.createdAt)
        return message
    }
}
