// Stand-in for the chat library's offline plugin (not served here); it adds no behaviour.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

class StreamOfflinePluginFactory(val appContext: Context) : PluginFactory
