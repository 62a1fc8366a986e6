// Stand-in for the chat library's client (io.getstream.chat.android.client, not served here): the
// members the program calls, working against the in-process ChatService.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.channel.ChannelClient
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User
import io.getstream.result.Call

class ChatClient private constructor(val apiKey: String) {

    /** The connected user; calls that need one fail until connectUser has succeeded. */
    var currentUser: User? = null
        private set

    /**
     * Any non-empty token is accepted and never checked against the user, as the real service
     * does.
     */
    fun connectUser(user: User, token: String): Call<User> = Call {
        ChatService.connect(user, token).also { currentUser = it }
    }

    /** Disconnects the user; calls that need one fail until connectUser again. */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = Call { currentUser = null }

    fun queryChannels(request: QueryChannelsRequest): Call<List<Channel>> = Call {
        checkNotNull(currentUser) { "no user is connected" }
        val found = ChatService.channels().filter { request.filter.matches(it) }
        request.querySort.sort(found).drop(request.offset).take(request.limit)
    }

    /**
     * extraData is dropped.
     */
    fun createChannel(channelType: String, channelId: String, memberIds: List<String>, extraData: Map<String, Any>): Call<Channel> = Call {
        checkNotNull(currentUser) { "no user is connected" }
        ChatService.createChannel(channelType, channelId, memberIds)
    }

    fun channel(cid: String): ChannelClient = ChannelClient(this, cid)

    /** The name of a user the service knows, for headers and rows. */
    fun userName(id: String): String = ChatService.user(id)?.name ?: id

    class Builder(private val apiKey: String, private val appContext: Context) {
        private val plugins = mutableListOf<PluginFactory>()
        private var logLevel = ChatLogLevel.NOTHING

        fun withPlugins(vararg pluginFactories: PluginFactory) = apply { plugins += pluginFactories }

        fun logLevel(level: ChatLogLevel) = apply { logLevel = level }

        /**
         * The plugins and log level are kept, but nothing uses them.
         */
        fun build(): ChatClient = ChatClient(apiKey).also { instance = it }
    }

    companion object {
        private var instance: ChatClient? = null

        /** The client built last. */
        @JvmStatic
        fun instance(): ChatClient = checkNotNull(instance) { "ChatClient.Builder.build() was not called" }
    }
}
