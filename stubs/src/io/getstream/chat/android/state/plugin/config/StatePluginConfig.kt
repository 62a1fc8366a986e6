// Stand-in for the chat library's state plugin settings (not served here).
package io.getstream.chat.android.state.plugin.config

data class StatePluginConfig(
    val backgroundSyncEnabled: Boolean = true,
    val userPresence: Boolean = true,
)
