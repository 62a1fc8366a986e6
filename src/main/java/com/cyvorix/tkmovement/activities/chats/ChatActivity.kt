/*
 * Shows the user's messaging channels in a list and opens one in ChatMessageActivity when tapped.
 * onCreate builds the chat User from the "kutalii" preferences, shows loading rows and builds a
 * ChatClient, which it keeps in chatClient. It connects the user, and only inside that callback
 * queries the channels and swaps the loading rows for the list. onDestroy disconnects that same
 * client, so the field is the state the two methods share.
 */
package com.cyvorix.tkmovement.activities.chats

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyvorix.tkmovement.databinding.ActivityChatBinding
import com.cyvorix.tkmovement.databinding.ChannelsLoadingViewBinding
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.feature.channels.list.ChannelListView

/** The signed-in user's conversations; a row opens the conversation. */
class ChatActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatBinding
    private var chatClient: ChatClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imageViewBack.setOnClickListener { finish() }

        val preferences = getSharedPreferences("kutalii", MODE_PRIVATE)
        // getString falls back to its second argument, so a missing key gives the key name itself
        // as the value, e.g. the id "user_id".
        val userId = preferences.getString("user_id", "user_id").toString()
        val user = User(
            id = userId,
            name = preferences.getString("username", "username").toString(),
            image = preferences.getString("image", "image").toString(),
        )

        // The loading rows show until the channels are in.
        ChannelsLoadingViewBinding.inflate(layoutInflater, binding.container, true)

        val client = ChatClient.Builder("YOUR_STREAM_API_KEY", applicationContext).build().also { chatClient = it }
        client.connectUser(user = user, token = preferences.getString("chat_token", "chat_token").toString()).enqueue {
            // Only messaging channels that list this user as a member, and only the first 30
            // (offset 0, limit 30); no further pages are loaded.
            val request = QueryChannelsRequest(
                filter = Filters.and(Filters.eq("type", "messaging"), Filters.`in`("members", listOf(userId))),
                offset = 0,
                limit = 30,
            )
            client.queryChannels(request).enqueue { result ->
                val channels = result.getOrNull()
                // On failure the toast shows and the loading rows stay in place.
                if (channels == null) {
                    Toast.makeText(this, "Failed to load chats!", Toast.LENGTH_SHORT).show()
                    return@enqueue
                }
                val list = ChannelListView(this)
                // The lambda names each channel from its members other than this user, joined with
                // ", ", e.g. members [me, a, b] give "name of a, name of b".
                list.setChannels(channels) { channel ->
                    channel.memberIds.filter { it != userId }.joinToString { client.userName(it) }
                }
                list.channelClickListener = { channel -> startActivity(ChatMessageActivity.newIntent(this, channel)) }
                // Clearing first drops the loading rows added above before the list goes in.
                binding.container.removeAllViews()
                binding.container.addView(list)
            }
        }
    }

    override fun onDestroy() {
        chatClient?.disconnect(flushPersistence = false)?.enqueue { }
        chatClient = null
        super.onDestroy()
    }
}
