// Stand-in for the chat library's per-channel client (not served here): read a channel, send to it.
package io.getstream.chat.android.client.channel

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatService
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.result.Call

class ChannelClient internal constructor(private val client: ChatClient, val cid: String) {

    fun watch(): Call<Channel> = Call { ChatService.channel(cid) }

    fun sendMessage(message: Message): Call<Message> = Call {
        // Only the text is kept; the message's id and user are ignored.
        ChatService.sendMessage(cid, checkNotNull(client.currentUser) { "no user is connected" }, message.text)
    }
}
