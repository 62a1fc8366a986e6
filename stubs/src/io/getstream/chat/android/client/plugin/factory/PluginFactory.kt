// Stand-in for the chat library's plugin type (not served here). The stand-in service keeps its
// state in process, so the plugins add no behaviour.
package io.getstream.chat.android.client.plugin.factory

interface PluginFactory
