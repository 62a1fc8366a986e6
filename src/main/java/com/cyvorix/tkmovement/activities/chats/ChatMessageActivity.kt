/*
 * Shows one chat channel, named by its cid, and sends messages to it. The cid arrives as an intent
 * extra put there by newIntent. onCreate binds a ChannelClient for it on the ChatClient instance,
 * wires the composer, then calls showChannel, which watches the channel and redraws the header and
 * messages. Every successful send calls showChannel again, so the list is reloaded after each
 * message.
 */
package com.cyvorix.tkmovement.activities.chats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyvorix.tkmovement.databinding.ActivityChatMessageBinding
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message

/** One conversation: header, messages, composer. Opened for a channel of the connected chat client. */
class ChatMessageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatMessageBinding
    private lateinit var channelClient: ChannelClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val cid = intent.getStringExtra(KEY_CID)
        // newIntent puts channel?.cid, so a null channel leaves the extra missing and the screen
        // closes here.
        if (cid == null) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val client = ChatClient.instance()
        channelClient = client.channel(cid)
        binding.messageComposerView.sendMessageListener = { text ->
            channelClient.sendMessage(Message(text = text)).enqueue { result ->
                if (result.getOrNull() != null) {
                    showChannel(client)
                } else {
                    Toast.makeText(this, "Message not sent!", Toast.LENGTH_SHORT).show()
                }
            }
        }
        showChannel(client)
    }

    private fun showChannel(client: ChatClient) {
        // A failed watch returns silently and leaves the header and list as they were.
        channelClient.watch().enqueue { result ->
            val channel = result.getOrNull() ?: return@enqueue
            // If no current user is set, the comparison with null removes nothing and every member
            // is named.
            binding.messageListHeaderView.setTitle(
                channel.memberIds.filter { it != client.currentUser?.id }.joinToString { client.userName(it) }
            )
            binding.messageListView.showMessages(channel.messages)
        }
    }

    companion object {
        private const val KEY_CID = "cid"

        fun newIntent(context: Context, channel: Channel?): Intent =
            Intent(context, ChatMessageActivity::class.java).putExtra(KEY_CID, channel?.cid)
    }
}
