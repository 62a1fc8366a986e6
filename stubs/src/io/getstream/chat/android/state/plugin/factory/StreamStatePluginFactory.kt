// Stand-in for the chat library's state plugin (not served here); it adds no behaviour.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import io.getstream.chat.android.state.plugin.config.StatePluginConfig

class StreamStatePluginFactory(val config: StatePluginConfig, val appContext: Context) : PluginFactory
